package unnamed

/**
 * Iterable of T elements through the iterator override below.
 */
public class GroupingIterable<T, K> : m18<T> {

    public override operator fun iterator(): Iterator<T> {
        throw NullPointerException()
    }
}
