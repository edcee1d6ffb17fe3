/*
 * Stand-in for an object handled by the leftover Consumer.
 */
package unnamed;

public interface ConsumableObject {
    void handle();
}
