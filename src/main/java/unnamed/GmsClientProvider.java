package unnamed;

import android.content.Context;

final class GmsClientProvider implements com.google.common.base.f1 {
    public final Context context;

    public GmsClientProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Object callerAppInfo = GmsConfig.defaults;

        com.google.android.gms.common.api.a.d.d_2 options = com.google.android.gms.common.api.a.d.t9;
        com.google.android.gms.common.api.b.a settings = com.google.android.gms.common.api.b.a.c;
        Context appContext = this.context;
        com.google.android.gms.common.api.a api = GmsApiDefaults.api;
        PlayServicesApiClient client = new PlayServicesApiClient(appContext, api, options, settings);

        return new ClientHolder(client);
    }
}
