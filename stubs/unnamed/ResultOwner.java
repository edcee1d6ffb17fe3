/*
 * Stand-in for the owner the leftover ResultConsumer is made for.
 */
package unnamed;

public final class ResultOwner {
}
