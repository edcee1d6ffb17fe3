// Stand-in for a Play services ads internal: the ad manager (the request parameters and the
// mediation request it makes; the click URIs it handles or blocks, the click counter and the pinger
// of click URIs), used by the leftovers AdWebView, BannerLoader and UriListCallback.
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AdManager {
    public final RequestParams requestParams;
    public final ArrayList handledUris = new ArrayList();
    public final ArrayList blockedUris = new ArrayList();
    public final UrlPinger pinger;
    public final AtomicInteger clickCounter = new AtomicInteger();
    public final boolean pingEnabled;
    public final String pingParameter;

    public AdManager(RequestParams requestParams, UrlPinger pinger, boolean pingEnabled, String pingParameter) {
        this.requestParams = requestParams;
        this.pinger = pinger;
        this.pingEnabled = pingEnabled;
        this.pingParameter = pingParameter;
    }

    /** A request for an ad of the given format; no mediation adapter is reachable, so it fails. */
    public Adapter createRequest(RequestParams params, Context context, String format, Object adapterConfig, Object listener, Bundle extras) {
        String adUnitId = params.request.adUnitId;
        return () -> FutureFactory.failed(new IllegalStateException("No mediation adapter for " + format + " ad " + adUnitId));
    }

    /** True when the URI holds one of the handled entries and none of the blocked ones. */
    public static boolean isListedUri(Uri uri, ArrayList handled, ArrayList blocked) {
        String text = uri.toString();
        for (Object entry : blocked) {
            if (text.contains(String.valueOf(entry))) {
                return false;
            }
        }
        for (Object entry : handled) {
            if (text.contains(String.valueOf(entry))) {
                return true;
            }
        }
        return false;
    }

    public static Uri withParameter(Uri uri, String name, String value) {
        return uri.buildUpon().appendQueryParameter(name, value).build();
    }
}
