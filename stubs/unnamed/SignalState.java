// Stand-in for a Play services ads internal: the state of a signal; no member of it is read, used
// by the leftover RtbErrorHandler.
package unnamed;

public final class SignalState {
}
