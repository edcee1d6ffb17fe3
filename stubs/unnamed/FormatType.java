// Stand-in for two enums that the leftovers name FormatType: Flogger's FormatType (which kind of
// argument a conversion takes; MessageFormatter switches on the ordinal of the first five), and a
// protobuf-lite enum of a message's format (only the default value is known, and UNRECOGNIZED for
// any other number; used by ProtoMessage).
package unnamed;

import com.google.protobuf.Internal;

public enum FormatType implements Internal.EnumLite {
    GENERAL(1),
    BOOLEAN(2),
    CHARACTER(3),
    INTEGRAL(4),
    FLOAT(5),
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
