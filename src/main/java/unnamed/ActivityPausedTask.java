/*
 * Forwards an activity pause to the measurement event receiver. The task takes its service from
 * the owning bridge, and execute sends the pause to the receiver with info built from the activity
 * and the inherited event time.
 */
package unnamed;

import android.app.Activity;

final class ActivityPausedTask extends MeasurementTask {
    public final Activity activity;
    public final MeasurementBridge owner;

    public ActivityPausedTask(MeasurementBridge relative, Activity activity) {
        super(relative.service, true);
        this.activity = activity;
        owner = relative;
    }

    @Override
    public final void execute() {
        MeasurementApi eventInterceptor = owner.service.eventReceiver;
        // The receiver must be set before this task runs, because execute dereferences it
        // directly.
        Checks.requireNonNull(eventInterceptor);
        eventInterceptor.onActivityPausedByScionActivityInfo(ActivityInfoFactory.from(activity), eventTime);
    }
}
