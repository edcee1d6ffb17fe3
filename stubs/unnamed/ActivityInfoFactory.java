// Stand-in for the Play services measurement conversion of an Activity into the activity record
// the service receives (its identity, class name and intent), used by the leftover
// ActivityPausedTask.
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityInfoFactory {
    private ActivityInfoFactory() {
    }

    public static ActivityInfo from(Activity activity) {
        return new ActivityInfo(System.identityHashCode(activity), activity.getClass().getName(), activity.getIntent());
    }

    public static final class ActivityInfo {
        public final int id;
        public final String className;
        public final Intent intent;

        public ActivityInfo(int id, String className, Intent intent) {
            this.id = id;
            this.className = className;
            this.intent = intent;
        }
    }
}
