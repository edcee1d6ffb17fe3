/*
 * Thin top-level wrappers that forward to Okio's sink, source and buffering functions, so callers
 * reach them under these names.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer as okioBuffer
import okio.source as okioSource

public fun blackholeSink(): Sink = okio.blackholeSink()

/**
 * Each call wraps the sink in a new buffer.
 */
public fun Sink.buffer(): BufferedSink = okioBuffer()

public fun Source.bufferedSource(): BufferedSource = okioBuffer()

public fun source(file: File): Source = file.okioSource()

public fun source(inputStream: InputStream): Source = inputStream.okioSource()
