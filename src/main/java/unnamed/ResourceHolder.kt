package unnamed

import java.io.Closeable

/**
 * Holds a single resource and closes it on [close].
 */
@InternalApi
public class ResourceHolder : Closeable {
    @JvmField
    public var resource: CloseableResource? = null

    override fun close() {
        // If close throws, the resource stays set. A second close after success does nothing.
        resource?.close()
        resource = null
    }
}
