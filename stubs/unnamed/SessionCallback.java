// Stand-in for a Play services ads internal: a step run on a JavaScript session as it ends, used by
// the leftover JsSessionEnder.
package unnamed;

public interface SessionCallback {
    void endSession(Object session);
}
