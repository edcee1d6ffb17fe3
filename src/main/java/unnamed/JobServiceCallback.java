/*
 * Callback contract for an Intent, a stopped job's JobParameters, and a start id answered with a
 * boolean.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallback {
    void onIntent(Intent intent);

    void onJobStop(JobParameters params);

    boolean onStartResult(int startId);
}
