// Stand-in for the Play services API descriptor a client is made for (an Api with no options
// whose client builder builds nothing), used by the leftover GmsClientProvider.
package unnamed;

import com.google.android.gms.common.api.Api;

public final class GmsApiDefaults {
    public static final Api<Api.ApiOptions.NoOptions> api = new Api<>("GmsClientProvider.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            }, new Api.ClientKey<>());

    private GmsApiDefaults() {
    }
}
