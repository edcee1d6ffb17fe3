package unnamed

import java.util.Comparator

/**
 * Compares map entries by their integer keys; null keys come first.
 */
class ScoreEntryComparator<T> : Comparator<Map.Entry<Int, T>> {
    override fun compare(
        mapEntry1: Map.Entry<Int, T>,
        mapEntry2: Map.Entry<Int, T>
    ): Int {
        // Values are ignored, so entries with equal keys compare as 0.
        return compareValues(mapEntry1.key, mapEntry2.key);
    }
}
