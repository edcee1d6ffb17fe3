/*
 * Empty TypeDescriptor subclass for Parcelable, with a single shared EMPTY instance.
 */
package unnamed

import android.os.Parcelable

internal class EmptyParcelable : TypeDescriptor<Parcelable>() {

    companion object {
        @JvmField
        val EMPTY = EmptyParcelable()
    }
}
