// Stand-in for a Play services ads internal: the trace a logged future is reported under; no member
// of it is called, used by the leftover FutureCallbackRegistrar.
package unnamed;

public interface FutureTrace {
}
