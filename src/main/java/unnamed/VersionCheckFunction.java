/*
 * Async function that reads an int code from its input. For nine specific codes it restarts the
 * selectors client, unless the client's connection is already active.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmk;
import com.google.common.util.concurrent.ListenableFuture;

final class VersionCheckFunction implements com.google.common.util.concurrent.AsyncFunction {
    public final SelectorsClient client;

    public VersionCheckFunction(SelectorsClient selectorsClient) {
        this.client = selectorsClient;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        int mapOfSelectorsRemoteVersionCode = ((zzmk) obj).a;
        // The codes 29501 and 29537 through 29544 trigger the connection check; any other value
        // goes straight to the final return.
        if (mapOfSelectorsRemoteVersionCode == 29501 ||
                mapOfSelectorsRemoteVersionCode == 29537 ||
                mapOfSelectorsRemoteVersionCode == 29538 ||
                mapOfSelectorsRemoteVersionCode == 29539 ||
                mapOfSelectorsRemoteVersionCode == 29540 ||
                mapOfSelectorsRemoteVersionCode == 29541 ||
                mapOfSelectorsRemoteVersionCode == 29542 ||
                mapOfSelectorsRemoteVersionCode == 29543 ||
                mapOfSelectorsRemoteVersionCode == 29544) {
            SelectorsClient selectorsClient = this.client;
            if (selectorsClient.connectionState.isActive()) {
                // This return and the final one make the same call, so the code only decides
                // whether restart runs.
                return com.google.common.util.concurrent.r1.h();
            }
            selectorsClient.restart();
        }
        return com.google.common.util.concurrent.r1.h();
    }
}
