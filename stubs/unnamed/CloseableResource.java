/*
 * Stand-in for the resource held and closed by the leftover ResourceHolder.
 */
package unnamed;

public interface CloseableResource {
    void close();
}
