// Stand-in for a Play services ads internal: the configuration flags the leftovers read, with their
// defaults, used by the leftovers BatteryStateCallable, FlagBasedProvider, FutureCallbackRegistrar,
// RedirectingHttpFetcher, RtbErrorHandler, ScheduledPoolProvider, SchedulerBackedProvider,
// SetSupplier and UriListCallback.
package unnamed;

public final class ConfigKeys {
    public static final ConfigKey PRIMARY_SOURCE_ENABLED = new ConfigKey("primary_source_enabled", Boolean.FALSE);
    public static final ConfigKey FUTURE_LOGGING_ENABLED = new ConfigKey("future_logging_enabled", Boolean.FALSE);
    public static final ConfigKey batteryManagerEnabled = new ConfigKey("battery_manager_enabled", Boolean.TRUE);
    public static final ConfigKey httpTimeout = new ConfigKey("http_timeout_ms", 60000);
    public static final ConfigKey taskDelay = new ConfigKey("task_delay_ms", 1000);
    public static final ConfigKey retryDelayKey = new ConfigKey("retry_delay_ms", 1000);
    public static final ConfigKey EXTRA_LISTENER_ENABLED = new ConfigKey("extra_listener_enabled", Boolean.FALSE);
    public static final ConfigKey PING_UNLISTED_URIS = new ConfigKey("ping_unlisted_uris", Boolean.FALSE);
    public static final ConfigKey RTB_SIGNAL_ERROR_REPORTING = new ConfigKey("rtb_signal_error_reporting", Boolean.FALSE);

    private ConfigKeys() {
    }
}
