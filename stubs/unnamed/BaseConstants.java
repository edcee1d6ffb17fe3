/*
 * Stand-in for a library's constant holder, read by the leftover Constants.
 */
package unnamed;

public final class BaseConstants {
    public static int value;
}
