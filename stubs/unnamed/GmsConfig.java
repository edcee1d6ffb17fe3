// Stand-in for the Play services client configuration defaults (a configuration with no
// settings), used by the leftover GmsClientProvider.
package unnamed;

public final class GmsConfig {
    public static final GmsConfig defaults = new GmsConfig();

    private GmsConfig() {
    }
}
