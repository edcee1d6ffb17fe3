package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

public fun blackholeSink(): Sink = BlackholeSink()

public fun Sink.buffer(): RealBufferedSink = RealBufferedSink(this)

public fun Source.bufferedSource(): RealBufferedSource = RealBufferedSource(this)

/**
 * File sources use Timeout.NONE; stream sources get a new Timeout instance on each call.
 */
public fun source(file: File): Source = InputStreamSource(FileInputStream(file), Timeout.NONE)

public fun source(inputStream: InputStream): Source = InputStreamSource(inputStream, Timeout())
