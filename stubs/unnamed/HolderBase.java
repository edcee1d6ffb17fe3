/*
 * Stand-in for a library's holder base class, extended by the leftover FlagsHolder.
 */
package unnamed;

public class HolderBase {
}
