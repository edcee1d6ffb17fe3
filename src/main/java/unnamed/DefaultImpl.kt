/*
 * Open subclass of BaseImpl that adds no members.
 */
package unnamed

internal open class DefaultImpl : BaseImpl()
