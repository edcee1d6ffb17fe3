// Stand-in for a filter that scores an item (1 keeps it, 0 drops it), used by the leftover
// PackageCompatibilityFilter.
package unnamed;

public interface ItemFilter {
    int evaluate(Object item);
}
