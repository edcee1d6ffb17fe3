/*
 * A generic type over T that extends r66<T> and has no body of its own.
 */
package unnamed

class TypedMarker<T> :
    r66<T>
