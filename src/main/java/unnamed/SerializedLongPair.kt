/*
 * Serialized form that writes two longs and, on reading, replaces itself through readResolve with
 * the Uuid built from them.
 */
package unnamed

import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput
import kotlin.uuid.Uuid

@SerializedFormMarker
internal class SerializedLongPair : Externalizable {
    var value1: Long
    var value2: Long

    /**
     * Externalizable needs this public no-argument constructor to create the object before
     * readExternal fills it in.
     */
    constructor() : this(0L, 0L)
    constructor(value1: Long, value2: Long) {
        this.value1 = value1
        this.value2 = value2
    }

    override fun writeExternal(objectOutput: ObjectOutput) {
        objectOutput.writeLong(value1)
        objectOutput.writeLong(value2)
    }

    override fun readExternal(objectInput: ObjectInput) {
        value1 = objectInput.readLong()
        value2 = objectInput.readLong()
    }

    private fun readResolve(): Any = Uuid.Companion.fromLongs(value1, value2)

    class Companion
}
