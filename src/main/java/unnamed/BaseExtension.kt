/*
 * Open internal ExtensionSupport subclass that adds no members.
 */
package unnamed

internal open class BaseExtension : ExtensionSupport()
