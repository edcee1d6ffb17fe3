/*
 * A sequence over elements of type T, read through its one iterator member.
 */
package unnamed

public class GroupingIterable<T, K> : Sequence<T> {

    public override operator fun iterator(): Iterator<T> {
        throw NullPointerException()
    }
}
