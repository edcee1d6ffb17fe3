/*
 * Stand-in for the builder of the leftover ImmutableSettings: it holds the values and builds the
 * settings from them.
 */
package unnamed;

public final class ImmutableSettingsBuilder {
    public long timeoutMs;
    public TimeoutUnit timeoutUnit;
    public Object extraValue;

    public ImmutableSettings build() {
        return new ImmutableSettings(this);
    }
}
