/*
 * Stand-in for a library's descriptor of a type, extended by the leftover EmptyParcelable.
 */
package unnamed

abstract class TypeDescriptor<T>
