// Stand-in for a Play services ads internal: an event handler registered by a JavaScript session;
// no member of it is called, used by the leftover JsSessionEnder.
package unnamed;

public interface EventHandler {
}
