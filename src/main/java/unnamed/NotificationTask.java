/*
 * Runnable that shows a notification off the broadcast thread and then ends the receiver's
 * asynchronous broadcast. Mode 0 redraws a notification after its countdown by passing false to
 * showNotification; any other mode shows a notification by passing true. Both modes log failures
 * under the same tag.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import com.zaldeno.core.notification.NotificationReceiver;

public final class NotificationTask implements Runnable {
    public final int mode;
    public final Context context;
    /**
     * Obtained from the receiver's goAsync, it must be finished exactly once, or the broadcast is
     * held open until the system times it out.
     */
    public final android.content.BroadcastReceiver.PendingResult result;
    public final String message;
    public final NotificationData info;

    public NotificationTask(final Context context, final NotificationData info, final String message, final android.content.BroadcastReceiver.PendingResult pendingResult, int mode) {
        this.mode = mode;
        this.context = context;
        this.info = info;
        this.message = message;
        this.result = pendingResult;
    }

    @Override
    public final void run() {
        // Only mode 0 is distinct; every other value takes the default branch.
        switch (mode) {
            case 0: {
                Context context = this.context;
                NotificationData info = this.info;
                String message = this.message;
                BroadcastReceiver.PendingResult result = this.result;
                int defaultCode = NotificationReceiver.DEFAULT_CODE;
                try {
                    // The false flag separates a redraw after a countdown from the first display
                    // made in the default branch.
                    NotificationHelper.showNotification(context, info, false);
                } catch (Exception e) {
                    String text = "Failed to redraw " + message + " after its countdown";
                    Log.e("NTF (Example Labs)", text, e);
                } finally {
                    // finish runs in finally, so the broadcast is released even when showing the
                    // notification throws.
                    result.finish();
                }
                break;
            }
            default: {
                Context context = this.context;
                NotificationData info = this.info;
                String message = this.message;
                BroadcastReceiver.PendingResult result = this.result;
                int defaultCode = NotificationReceiver.DEFAULT_CODE;
                try {
                    // The true flag marks a first display, unlike the redraw in mode 0.
                    NotificationHelper.showNotification(context, info, true);
                } catch (Exception e) {
                    String text = "Failed to show notification " + message;
                    Log.e("NTF (Example Labs)", text, e);
                } finally {
                    result.finish();
                }
            }
        }

    }
}
