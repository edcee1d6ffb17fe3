/*
 * A concrete WvState subclass that adds no fields or behavior of its own.
 */
package unnamed;

final class DefaultWvState extends WvState {}
