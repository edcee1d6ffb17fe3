/*
 * Orders SortKey objects position by position, comparing normalized values and stopping at the
 * first difference. When every shared position ties, the shorter key sorts first, so equal
 * prefixes of lengths 2 and 3 give a negative result.
 */
package unnamed;

import java.util.Comparator;

final class ArrayOrderComparator implements Comparator {
  @Override
  public final int compare(Object object1, Object object2) {
    SortKey thiss = (SortKey) object1;
    SortKey that = (SortKey) object2;
    for (int i = 0, j = 0; i < thiss.keys.length && j < that.keys.length; ++i, ++j) {
      int comparison = Integer.compare(
          SortKey.normalize(thiss.valueAt(i)),
          SortKey.normalize(that.valueAt(j)));
      if (comparison != 0) {
        return comparison;
      }
    }
    return Integer.compare(thiss.keys.length, that.keys.length);
  }

  public ArrayOrderComparator() {
  }
}
