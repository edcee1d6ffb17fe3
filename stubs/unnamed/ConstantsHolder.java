/*
 * Stand-in for a library's constant holder, read by the leftover ResultConsumer.
 */
package unnamed;

public final class ConstantsHolder {
    public static int value;
}
