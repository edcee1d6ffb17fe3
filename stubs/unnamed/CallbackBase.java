/*
 * Stand-in for a library's callback base class, extended by the leftover PlainCallbackStub.
 */
package unnamed;

public class CallbackBase {
}
