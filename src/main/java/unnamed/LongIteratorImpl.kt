package unnamed

class LongIteratorImpl : l35() {
    override fun hasNext(): Boolean = throw NullPointerException()
    override fun nextLong(): Long = throw NullPointerException()
}
