// Stand-in for the Firebase sessions provider of process details (this process, and all running
// processes of the app), used by the leftover AnalyticsConfigFactory.
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public final class ProcessDetailsProvider {
    private ProcessDetailsProvider() {
    }

    public static ProcessDetails getCurrentProcessDetails(Context context) {
        int pid = Process.myPid();
        for (ProcessDetails details : getAppProcessDetails(context)) {
            if (details.pid == pid) {
                return details;
            }
        }
        String name = Application.getProcessName();
        return new ProcessDetails(name, pid, 0, context.getPackageName().equals(name));
    }

    public static List<ProcessDetails> getAppProcessDetails(Context context) {
        List<ProcessDetails> result = new ArrayList<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = manager == null ? null : manager.getRunningAppProcesses();
        if (running == null) {
            return result;
        }
        int uid = context.getApplicationInfo().uid;
        for (ActivityManager.RunningAppProcessInfo info : running) {
            if (info.uid == uid) {
                result.add(new ProcessDetails(info.processName, info.pid, info.importance,
                        context.getPackageName().equals(info.processName)));
            }
        }
        return result;
    }
}
