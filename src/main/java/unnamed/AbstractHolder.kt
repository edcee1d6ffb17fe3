/*
 * Abstract type holding only an empty nested Marker class.
 */
package unnamed

abstract class AbstractHolder {
    class Marker
}
