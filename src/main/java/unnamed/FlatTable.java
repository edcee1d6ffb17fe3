package unnamed;

import java.nio.ByteBuffer;

// Flatbuffer table accessor: holds a ByteBuffer, the table position and the bounds of its vtable.
// The constructor makes sure the shared flatbuffer helper instance exists.
public class FlatTable {
    public int bb_pos;
    public ByteBuffer bb;
    public int vtableStart;
    public int vtableSize;

    public FlatTable() {
        androidx.emoji2.text.flatbuffer.Utf8.getDefault();
    }

    // Reads the vtable entry at the given offset; returns 0 if it lies beyond the vtable.
    public final int fieldOffset(int offset) {
        // Offsets at or past vtableSize name a field this vtable does not record, and 0 tells the
        // caller the field is absent.
        if (offset < vtableSize) {
            return bb.getShort(vtableStart + offset);
        } else {
            return 0;
        }
    }
}
