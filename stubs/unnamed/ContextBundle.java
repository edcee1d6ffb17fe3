// Stand-in for a Play services ads internal: the context bundle of an ad (context, web view, clock,
// session and preferences), used by the leftover ContextBundleSupplier.
package unnamed;

import android.content.Context;

public final class ContextBundle {
    public final Context context;
    public final AdWebView adWebView;
    public final ClockValue clock;
    public final SessionValue session;
    public final PreferenceStore preferences;

    public ContextBundle(Context context, AdWebView adWebView, ClockValue clock, SessionValue session, PreferenceStore preferences) {
        this.context = context;
        this.adWebView = adWebView;
        this.clock = clock;
        this.session = session;
        this.preferences = preferences;
    }
}
