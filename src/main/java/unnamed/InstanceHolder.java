/*
 * Holds one DefaultProvider, created when this class is first initialized.
 */
package unnamed;

final class InstanceHolder {
        public static final DefaultProvider INSTANCE = new DefaultProvider();
    }
