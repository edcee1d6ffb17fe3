// Stand-in for a Play services ads internal: the signal states, used by the leftover
// RtbErrorHandler.
package unnamed;

public final class SignalStates {
    public static final SignalState DEFAULT = new SignalState();

    private SignalStates() {
    }
}
