// Stand-in for a protobuf-lite enum of the key message's source kind (only the default value is
// known; the verifier accepts the known numbers), used by the leftover ProtoKeyMessage.
package unnamed;

import com.google.protobuf.Internal;

public enum SourceKind implements Internal.EnumLite {
    UNSPECIFIED(0);

    public static final Internal.EnumVerifier VERIFIER = number -> forNumber(number) != null;

    private final int number;

    SourceKind(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }

    public static SourceKind forNumber(int number) {
        for (SourceKind value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
