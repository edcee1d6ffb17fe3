// Stand-in for the Play core app-update info (the pending intent of each update type, and whether
// a flow was already started from it), used by the leftover UpdateRequester.
package unnamed;

import android.app.PendingIntent;

public class UpdateInfo {
    public final PendingIntent flexibleIntent;
    public final PendingIntent immediateIntent;
    public boolean flowUsed;

    public UpdateInfo(PendingIntent flexibleIntent, PendingIntent immediateIntent) {
        this.flexibleIntent = flexibleIntent;
        this.immediateIntent = immediateIntent;
    }

    /** Type 1 is an immediate update, type 0 a flexible one. */
    public PendingIntent pendingIntentFor(UpdateOptions options) {
        switch (options.updateType) {
            case 0:
                return flexibleIntent;
            case 1:
                return immediateIntent;
            default:
                return null;
        }
    }
}
