// Stand-in for a protobuf-lite enum of a message's format (only the default value is known, and
// UNRECOGNIZED for any other number), used by the leftover ProtoMessage.
package unnamed;

import com.google.protobuf.Internal;

public enum FormatType implements Internal.EnumLite {
    UNSPECIFIED(0),
    UNRECOGNIZED(-1);

    private final int number;

    FormatType(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    public static FormatType forNumber(int number) {
        return number == 0 ? UNSPECIFIED : null;
    }
}
