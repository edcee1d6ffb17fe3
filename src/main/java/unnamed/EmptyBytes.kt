package unnamed

/**
 * An empty `ByteArray` shared instance.
 */
@JvmField
public val EmptyBytes: ByteArray = ByteArray(0)
