/*
 * Read-only list view over a shared Object array that returns the elements at slots offset,
 * offset+2, offset+4 and so on.
 */
package unnamed;

import java.util.Objects;

final class ImmutableSubList extends IndexedImmutableList {
    public final transient Object[] items;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(int offset, int length, Object[] items) {
        this.items = items;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // index must lie in 0..length-1, and it is checked before the slot is computed.
        com.google.common.base.Preconditions.checkElementIndex(index, this.length);
        // the view reads every second slot of the backing array
        int slot = index + index + this.offset;
        Object element = this.items[slot];
        // A null slot raises NullPointerException rather than being returned.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
