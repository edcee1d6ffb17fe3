/*
 * Error handler for a named adapter: it logs the failure, sends the throwable to the error
 * reporter and returns null as the transformed result.
 */
package unnamed;

final class RtbErrorHandler implements ResultTransformer {
    public final String adapterName;

    public RtbErrorHandler(String str) {
        this.adapterName = str;
    }

    @Override
    public final Object apply(Object input) {
        Throwable error = (Throwable) input;
        SignalState signalState = SignalStates.DEFAULT;
        int i = SignalFlags.value;
        AdLogger.error("Error calling adapter: " + this.adapterName);
        // The flag picks reportError over recordError. Both use the prefix plus the adapter name,
        // so adapter "abc" gives "rtbSignal.fetchRtbJsonInfo-abc".
        if (((Boolean) ConfigStore.INSTANCE.flags.get(ConfigKeys.RTB_SIGNAL_ERROR_REPORTING)).booleanValue()) {
            AdRuntime.INSTANCE.errorReporter.reportError("rtbSignal.fetchRtbJsonInfo-".concat(String.valueOf(this.adapterName)), error);
        } else {
            AdRuntime.INSTANCE.errorReporter.recordError("rtbSignal.fetchRtbJsonInfo-".concat(String.valueOf(this.adapterName)), error);
        }
        return null;
    }
}
