// Stand-in for a Play services ads internal: the signal source of an ad request, used by the
// leftover AdRequestSignalSourceFactory.
package unnamed;

import android.content.Context;

/**
 * Only holds the values that a signal source for one ad request is built from, and has no
 * behavior.
 */
public final class AdRequestSignalSource {
    public final Context context;
    public final String adUnitId;
    public final String adFormat;
    public final RequestParams params;
    public final StorageMetadata storageMetadata;
    public final AppState appState;
    public final TimeSource clock;
    public final MetricsClient metricsClient;
    public final long interval;

    public AdRequestSignalSource(Context context, String adUnitId, String adFormat, RequestParams params, StorageMetadata storageMetadata, AppState appState, TimeSource clock, MetricsClient metricsClient, long interval) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.params = params;
        this.storageMetadata = storageMetadata;
        this.appState = appState;
        this.clock = clock;
        this.metricsClient = metricsClient;
        this.interval = interval;
    }
}
