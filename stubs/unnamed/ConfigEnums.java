// Stand-in for the protobuf-lite enum verifier of a config message's enum fields (only the default
// value 0 is known, so only it is accepted), used by the leftover ProtoConfigMessage.
package unnamed;

import com.google.protobuf.Internal;

public final class ConfigEnums {
    public static final Internal.EnumVerifier VERIFIER = number -> number == 0;

    private ConfigEnums() {
    }
}
