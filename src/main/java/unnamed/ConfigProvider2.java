/*
 * Supplies the clock held in ExecutorDefaults.clock, passing it through ProvisionNullChecks before
 * returning it.
 */
package unnamed;

public final class ConfigProvider2 implements ConfigSource2 {
    @Override
    public final Object get() {
        ClockSource exampleTimerSource = ExecutorDefaults.clock;

        ProvisionNullChecks.checkProvidedNotNull(exampleTimerSource);

        return exampleTimerSource;
    }
}
