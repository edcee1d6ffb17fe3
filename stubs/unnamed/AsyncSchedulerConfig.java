// Stand-in for a Play services ads internal: a signal source that runs on the given executor with
// the app context, used by the leftover ScheduledPoolProvider.
package unnamed;

import android.content.Context;

public final class AsyncSchedulerConfig {
    public final Context context;
    public final ClockSource executor;

    public AsyncSchedulerConfig(Context context, ClockSource executor) {
        this.context = context;
        this.executor = executor;
    }
}
