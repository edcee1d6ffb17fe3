/*
 * Holds the saved locals and resume label of a suspended FileStorageConnection.writeScope call;
 * resuming stores the result in channel and re-enters writeScope with this object.
 */
package unnamed

@DebugMetadata(
    c = "androidx.datastore.core.FileStorageConnection",
    f = "FileStorage.kt",
    l = [214, 118],
    m = "writeScope"
)
internal class FileStorageWriteContinuation(
    val fileStorage: FileStorageConnection,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var input1: FileStorageConnection? = null
    var input2: Any? = null
    var sourceStorage: Any? = null
    var pointer: FileWriteScope? = null
    var channel: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        channel = result
        // Sets the sign bit while the low bits keep the resume point.
        label = label or Integer.MIN_VALUE
        return fileStorage.writeScope(null, this)
    }
}
