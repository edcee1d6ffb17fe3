// Stand-in for a protobuf-lite enum of the key message's format kind (only the default value is
// known; the verifier accepts the known numbers), used by the leftover ProtoKeyMessage.
package unnamed;

import com.google.protobuf.Internal;

public enum FormatKind implements Internal.EnumLite {
    UNSPECIFIED(0);

    public static final Internal.EnumVerifier VERIFIER = number -> forNumber(number) != null;

    private final int number;

    FormatKind(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }

    public static FormatKind forNumber(int number) {
        for (FormatKind value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
