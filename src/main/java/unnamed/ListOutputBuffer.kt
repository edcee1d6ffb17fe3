package unnamed

/**
 * A value sink that stores each value at its 1-based index in a list,
 * padding the list with nulls as needed.
 */
class ListOutputBuffer: androidx.sqlite.db.SupportSQLiteProgram {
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
    override fun bindNull(index: Int) = put(index, null)

    override fun bindDouble(index: Int, value: Double) = put(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = put(index, value)
    override fun bindString(index: Int, value: String) = put(index, value)
    override fun bindLong(index: Int, value: Long) = put(index, value)

    override fun clearBindings() = values.clear()

    override fun close() {
    }
}
