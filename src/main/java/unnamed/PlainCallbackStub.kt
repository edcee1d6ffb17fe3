/*
 * Declares an open subclass of CallbackBase that adds no members.
 */
package unnamed

internal open class PlainCallbackStub : CallbackBase()
