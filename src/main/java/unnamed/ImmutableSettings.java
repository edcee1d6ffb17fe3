/*
 * Immutable settings copied field by field from an ImmutableSettingsBuilder; DEFAULT holds
 * whatever an untouched builder produces.
 */
package unnamed;

public final class ImmutableSettings {

    public static final ImmutableSettings DEFAULT = new ImmutableSettingsBuilder().build();

    public final long timeoutMs;

    public final TimeoutUnit timeoutUnit;

    public final Object extraValue;

    public ImmutableSettings(ImmutableSettingsBuilder builder) {
        this.timeoutMs = builder.timeoutMs;
        this.timeoutUnit = builder.timeoutUnit;
        this.extraValue = builder.extraValue;
    }
}
