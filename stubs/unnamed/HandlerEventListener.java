// Stand-in for a Play services ads internal: a listener paired with a handler; no member of it is
// called, used by the leftover HandlerListener.
package unnamed;

public interface HandlerEventListener {
}
