/*
 * Holds one shared DefaultConfig, which is created when this class is first initialised.
 */
package unnamed;

final class DefaultHolder {
    public static final DefaultConfig instance = new DefaultConfig();
}
