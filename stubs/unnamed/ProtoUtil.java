// Stand-in for the protobuf-lite check that an enum field is not set to its UNRECOGNIZED value
// (it always rejects), used by the leftover ProtoMessage.
package unnamed;

public final class ProtoUtil {
    private ProtoUtil() {
    }

    public static void rejectUnrecognized() {
        throw new IllegalArgumentException("Can't set the enum to UNRECOGNIZED.");
    }
}
