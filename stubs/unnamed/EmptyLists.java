// Stand-in for protobuf-lite's shared empty repeated-field list (what
// GeneratedMessageLite.emptyProtobufList() hands out), used by the leftover ConfigMessage.
package unnamed;

import java.util.AbstractList;

public final class EmptyLists {
    public static final ProtoList EMPTY_LIST = new Empty();

    private EmptyLists() {}

    private static final class Empty extends AbstractList<Object> implements ProtoList<Object> {
        @Override
        public Object get(int index) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }

        @Override
        public int size() {
            return 0;
        }
    }
}
