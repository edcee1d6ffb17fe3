/*
 * Immutable pair of strings where only the first may be null.
 */
package unnamed

class StringPair(val first: String?, val second: String)
