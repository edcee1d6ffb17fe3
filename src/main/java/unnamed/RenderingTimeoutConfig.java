/*
 * Defines the long config flag gads:rendering:timeout_ms, created with the value 60000.
 */
package unnamed;

public final class RenderingTimeoutConfig {

    public static final ConfigFlag renderingTimeoutMs = ConfigFlag.ofLong(60000L, "gads:rendering:timeout_ms");
}
