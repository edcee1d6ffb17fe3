// Stand-in for a Play services ads internal: the signal flags, used by the leftover
// RtbErrorHandler.
package unnamed;

public final class SignalFlags {
    public static int value;

    private SignalFlags() {
    }
}
