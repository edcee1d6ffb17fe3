package unnamed

/**
 * A value sink that stores each value at its 1-based index in a list,
 * padding the list with nulls as needed.
 */
class ListOutputBuffer: ValueSink {
    @JvmField
    val values = ArrayList<Any?>()

    /**
     * The index is 1-based, e.g. put(3, x) on an empty list adds three nulls and then sets
     * position 2. An index of 0 or below throws IndexOutOfBoundsException.
     */
    fun put(index: Int, value: Any?) {
        val adjustedIndex = index - 1
        if (adjustedIndex >= values.size) {
            if (values.size <= adjustedIndex) {
                for (i in values.size..adjustedIndex) {
                    values.add(null)
                }
            }
        }
        values[adjustedIndex] = value
    }

    /**
     * A stored null cannot be told apart from a padding gap.
     */
    override fun putNull(index: Int) = put(index, null)

    override fun putDouble(index: Int, value: Double) = put(index, value)
    override fun putBytes(index: Int, value: ByteArray) = put(index, value)
    override fun putString(index: Int, value: String) = put(index, value)
    override fun putLong(index: Int, value: Long) = put(index, value)

    override fun close() {
    }
}
