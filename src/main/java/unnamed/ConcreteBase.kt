/*
 * Makes AbstractBase instantiable and open, adding no members of its own.
 */
package unnamed

internal open class ConcreteBase : AbstractBase()
