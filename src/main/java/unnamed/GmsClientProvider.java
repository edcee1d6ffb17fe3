/*
 * Builds a Play services API client on demand. Each get call combines the stored Context, the
 * default Api, no options and default settings into a new PlayServicesApiClient and returns it
 * inside a ClientHolder.
 */
package unnamed;

import android.content.Context;

final class GmsClientProvider implements com.google.common.base.Supplier {
    public final Context context;

    public GmsClientProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Object callerAppInfo = GmsConfig.defaults;

        com.google.android.gms.common.api.Api.ApiOptions.NoOptions options = com.google.android.gms.common.api.Api.ApiOptions.NO_OPTIONS;
        com.google.android.gms.common.api.GoogleApi.Settings settings = com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS;
        Context appContext = this.context;
        com.google.android.gms.common.api.Api api = GmsApiDefaults.api;
        // A new client is built on every call and nothing is cached, so a caller that wants one
        // shared client must memoize this supplier.
        PlayServicesApiClient client = new PlayServicesApiClient(appContext, api, options, settings);

        return new ClientHolder(client);
    }
}
