/*
 * Callback for a resolved list of URIs. On success it counts at most one click if any URI is
 * listed by the ad manager, reports the list to the remote callback, and pings URIs when pinging
 * is enabled or forced. On failure it reports "Internal error: " plus the throwable's message. A
 * RemoteException in either path is logged and not rethrown.
 */
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

final class UriListCallback implements SuccessFailureCallback {
    public final RemoteUriCallback reporter;
    public final boolean forceSend;
    public final AdManager handler;

    public UriListCallback(AdManager adManager, RemoteUriCallback clickReporter, boolean forceSend) {
        this.reporter = clickReporter;
        this.forceSend = forceSend;
        this.handler = adManager;
    }

    @Override
    public final void onSuccess(Object obj) {
        List<Uri> uriList = (List<Uri>) obj;

        try {
            AdManager adManager = this.handler;
            ArrayList handledUris = adManager.handledUris;
            ArrayList blockedUris = adManager.blockedUris;
            UrlPinger threadEventLogger = adManager.pinger;
            // The loop stops at the first listed URI, so the counter grows by at most one per
            // list.
            for (Uri uri : uriList) {
                if (AdManager.isListedUri(uri, handledUris, blockedUris)) {
                    adManager.clickCounter.getAndIncrement();
                    break;
                }
            }

            // Reporting happens before pinging, so a RemoteException here skips every ping.
            this.reporter.onUrisResolved(uriList);
            // Listed URIs are pinged with pingParameter set to "1"; unlisted ones are pinged
            // unchanged, and only when the PING_UNLISTED_URIS flag is on.
            if (adManager.pingEnabled || this.forceSend) {
                for (Uri u : uriList) {
                    if (AdManager.isListedUri(u, handledUris, blockedUris)) {
                        Object url = AdManager.withParameter(u, adManager.pingParameter, "1");
                        threadEventLogger.ping(url.toString(), null, null, null);
                    } else if (((Boolean) ConfigRegistry.instance.flags.get(ConfigKeys.PING_UNLISTED_URIS)).booleanValue()) {
                        threadEventLogger.ping(u.toString(), null, null, null);
                    }
                }
            }
        } catch (RemoteException remoteException) {
            int logLevel = AdLogger.logLevel;
            ErrorLog.error("", remoteException);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        try {
            RemoteUriCallback clickReporter = this.reporter;
            String string = throwable.getMessage();
            // The extra capacity of 16 equals the prefix length; a null message is appended as
            // null.
            String value = new StringBuilder(16 + String.valueOf(string).length())
                    .append("Internal error: ")
                    .append(string)
                    .toString();
            clickReporter.onError(value);
        } catch (RemoteException e) {
            int logLevel = AdLogger.logLevel;
            ErrorLog.error("", e);
        }
    }
}
