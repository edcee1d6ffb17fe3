// Stand-in for a Play services ads internal: a JavaScript session of an ad, used by the leftover
// JsSessionEnder.
package unnamed;

public interface JsSession {
}
