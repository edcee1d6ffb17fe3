// Stand-in for the Play core app-update manager interface, used by the leftover UpdateRequester.
package unnamed;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;

public interface UpdateManager {
    Task requestUpdateInfo();

    boolean startUpdateFlow(UpdateInfo info, Activity activity) throws IntentSender.SendIntentException;
}
