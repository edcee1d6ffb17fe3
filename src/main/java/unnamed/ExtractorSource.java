/*
 * Picks one StreamExtractor for a stream and delegates to it. c wraps the data source in a
 * BufferedStreamInput and, if no extractor is held yet, chooses one and initializes it with the
 * output. The other methods act on that shared extractor and input, so a and e need c to have run
 * first. The choice persists across c calls until release clears both fields.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.source.UnrecognizedInputFormatException;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class ExtractorSource implements androidx.media3.exoplayer.source.z {
    public final ExtractorFactory factory;
    public StreamExtractor extractor;
    public BufferedStreamInput input;

    public ExtractorSource(ExtractorFactory factory) {
        this.factory = factory;
    }

    @Override
    public void a(long position, long timeUs) {
        StreamExtractor extractor = this.extractor;
        extractor.getClass();
        extractor.seek(position, timeUs);
    }

    @Override
    public void b() {
        StreamExtractor extractor = this.extractor;
        if (extractor != null) {
            StreamExtractor unwrapped = extractor.getUnderlying();
            if (unwrapped instanceof ExtractorSubtype) {
                ((ExtractorSubtype) unwrapped).seekingDisabled = true;
            }
        }
    }

    @Override
    public void c(androidx.media3.datasource.a dataSource, Uri uri, Map headers, long offset, long length, StreamOutput output) throws UnrecognizedInputFormatException {
        // Each call replaces the input even when an extractor is already held, so a reused
        // extractor reads from the new range.
        BufferedStreamInput extractorInput = new BufferedStreamInput(dataSource, offset, length);
        input = extractorInput;
        if (extractor != null) {
            return;
        }

        StreamExtractor[] extractors = factory.createExtractors(uri, headers);
        com.google.common.collect.s4.a builder = com.google.common.collect.s4.v(extractors.length);

        // A single candidate is taken without sniffing. With several, each is tried in order and
        // the first whose sniff returns true is kept, while the failures of rejected ones are
        // collected. Zero candidates fall straight through to the error below.
        if (extractors.length != 1) {
            for (StreamExtractor candidate : extractors) {
                try {
                    if (candidate.sniff(extractorInput)) {
                        extractor = candidate;
                        extractorInput.peekPosition = 0;
                        break;
                    }
                    builder.f((List) candidate.getSniffFailures());
                } catch (EOFException e) {
                    // Running out of input while sniffing is checked like a failed sniff below
                } catch (Throwable t) {
                    boolean valid = extractor != null || extractorInput.position == offset;
                    com.google.common.base.n0.s(valid);
                    extractorInput.peekPosition = 0;
                    throw t;
                }
                // After every candidate, even one that threw, n0.s receives whether an extractor
                // was picked or the read position is still at offset. peekPosition then goes back
                // to 0, so later peeking restarts from the beginning.
                boolean valid = extractor != null || extractorInput.position == offset;
                com.google.common.base.n0.s(valid);
                extractorInput.peekPosition = 0;
            }
        } else {
            StreamExtractor single = extractors[0];
            extractor = single;
        }

        // The message names every candidate, and the exception carries the collected sniff
        // failures.
        if (extractor == null) {
            com.google.common.base.d0 joiner = new com.google.common.base.d0(", ");
            com.google.common.collect.s4 remaining = com.google.common.collect.s4.B(extractors);
            String message = "None of the available extractors (" + joiner.c(com.google.common.collect.z6.d(new MappingFunction(7), remaining)) + ") could read the stream.";
            uri.getClass();
            com.google.common.collect.s4 built = builder.j();
            throw new UnrecognizedInputFormatException(message, built);
        }

        extractor.init(output);
    }

    @Override
    public long d() {
        BufferedStreamInput input = this.input;
        if (input != null) {
            return input.position;
        }
        // -1 means there is no input yet, or release has cleared it.
        return -1L;
    }

    @Override
    public int e(SeekPositionHolder positionHolder) throws IOException {
        StreamExtractor extractor = this.extractor;
        // getClass acts as a null check, so reading before c has set an extractor and input throws
        // NullPointerException.
        extractor.getClass();

        BufferedStreamInput input = this.input;
        input.getClass();

        return extractor.read(input, positionHolder);
    }

    @Override
    public void release() {
        StreamExtractor extractor = this.extractor;
        if (extractor != null) {
            extractor.release();
            this.extractor = null;
        }
        input = null;
    }
}
