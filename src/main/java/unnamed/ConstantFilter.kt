package unnamed

/**
 * Simple filter that returns a constant value
 */
private class ConstantFilter(private val value: Boolean) : IFilter {
    override val isEnabled: Boolean
        get() = value

    /**
     * Every record gets the same answer, matching what isEnabled reports.
     */
    override fun match(record: FilterRecord): Boolean = value
}
