/*
 * Output stream with no target: both write overloads throw a NullPointerException through throw
 * null, and close closes the delegate only if one is set.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;

@GeneratedAnnotation
@ImmutableAnnotation
public final class DisabledOutputStream extends FilterOutputStream {
    @Override
    public void close() throws IOException {
        // The null check keeps close from throwing, because the constructor hands
        // FilterOutputStream a null delegate.
        if (out != null) out.close();
    }

    @Override
    public void write(byte[] b, int off, int len) {
        throw null;
    }

    @Override
    public void write(int b) {
        throw null;
    }

    protected DisabledOutputStream() {
        super(null);
    }
}
