/*
 * A ConstructorAccessor for a class; construction may throw NoSuchMethodException.
 */
package unnamed

class NoArgConstructor @Throws(NoSuchMethodException::class) constructor(c: Class<*>) : ConstructorAccessor(c) {

    class Holder
}
