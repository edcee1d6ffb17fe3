/*
 * Declares an empty final class with no fields or methods.
 */
package unnamed;

final class Holder {
}
