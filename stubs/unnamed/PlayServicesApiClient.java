// Stand-in for a Play services API client (a GoogleApi for an API with no options), used by the
// leftover GmsClientProvider.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public class PlayServicesApiClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    public PlayServicesApiClient(Context context, Api<Api.ApiOptions.NoOptions> api,
                                 Api.ApiOptions.NoOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }
}
