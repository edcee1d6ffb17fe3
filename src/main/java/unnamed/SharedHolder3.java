/*
 * Holds one SharedState created during class initialization, which the JVM runs once per class
 * loader.
 */
package unnamed;

final class SharedHolder3 {
    public static final SharedState instance;

    static {
        instance = new SharedState();
    }
}
