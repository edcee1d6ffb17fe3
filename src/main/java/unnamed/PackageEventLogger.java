/*
 * Builds a package log request with the app's package name, source type 2 and a nested event
 * carrying the given name and type 2. The request is handed to a new LoggingClient, which is then
 * connected. Each call creates its own client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

@InternalApi
public final class PackageEventLogger {
    public final Context context;
    public final Looper looper;

    public PackageEventLogger(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    public final void logPackageEvent(String eventName) {
        Context context = this.context;
        WrapperBase requestBuilder = PackageLogRequest.newBuilder();
        String packageName = context.getPackageName();
        // copyOnWrite is called before every write to a builder's instance, and any new setter
        // should keep that pairing.
        requestBuilder.copyOnWrite();
        ((PackageLogRequest) requestBuilder.instance).setPackageName(packageName);
        requestBuilder.copyOnWrite();
        ((PackageLogRequest) requestBuilder.instance).setSourceType(2);
        WrapperBase eventBuilder = PackageEvent.newBuilder();
        eventBuilder.copyOnWrite();
        ((PackageEvent) eventBuilder.instance).setName(eventName);
        eventBuilder.copyOnWrite();
        ((PackageEvent) eventBuilder.instance).setType(2);
        // The event builder is built and attached before the request builder itself is built.
        requestBuilder.copyOnWrite();
        ((PackageLogRequest) requestBuilder.instance).setEvent((PackageEvent) eventBuilder.build());
        LoggingClient client = new LoggingClient(context, this.looper, (PackageLogRequest) requestBuilder.build());
        // The started flag is checked and set under the client's lock, so connect runs at most
        // once for this client.
        synchronized (client.lock) {
            if (!client.started) {
                client.started = true;
                client.connection.connect();
            }
        }
    }
}
