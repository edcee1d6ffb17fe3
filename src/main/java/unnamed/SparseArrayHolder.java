/*
 * Wraps one SparseArray, created when the holder is built, for integer-keyed entries.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseArrayHolder {
   public final SparseArray entries = new SparseArray<>();
}
