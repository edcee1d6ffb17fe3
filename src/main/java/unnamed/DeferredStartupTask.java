/*
 * Runnable that performs one of two startup jobs chosen by taskId. Id 0 initializes the data
 * collector with the application's base context. Any other id schedules the purchase-event retry
 * work. Each job logs its failures and does not rethrow them, so a failed job does not propagate
 * an exception out of run().
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.zaldeno.core.application.MyApplication;
import com.zaldeno.core.workers.PurchaseEventRetryWorker;
import com.calrodor.deviceinfo.DataCollector;

public final class DeferredStartupTask implements Runnable {
    public final int taskId;
    public final MyApplication application;

    @Override
    public final void run() {
        MyApplication myApplication = this.application;
        // Only 0 is a distinct case; any other value, including negative ones, takes the default
        // branch.
        switch (this.taskId) {
            case 0: {
                MyApplication.Companion companion = MyApplication.Companion;
                try {
                    Context context = myApplication.getBaseContext();
                    // A null base context skips initialization and logs a warning.
                    if (context != null) {
                        DataCollector.init(context);
                        AppLogger.INSTANCE.getClass();
                        AppLogger.debug("DataCollector initialized (deferred)");
                    } else {
                        AppLogger.INSTANCE.getClass();
                        Log.w("EXV (ExampleVendor)", "baseContext is null, skipping DataCollector init");
                    }
                } catch (NoClassDefFoundError e) {
                    AppLogger.INSTANCE.getClass();
                    Log.w("EXV (ExampleVendor)", "CalroDor library not found. Skipping DataCollector init.");
                } catch (Exception e2) {
                    AppLogger.INSTANCE.getClass();
                    Log.w("EXV (ExampleVendor)", "Error initializing DataCollector", e2);
                }
                break;
            }
            default: {
                try {
                    PurchaseEventRetryWorker.Companion.getClass();
                    // The application instance is passed so the retry work can be scheduled
                    // against it; a failure here only logs an error.
                    PurchaseEventRetryWorker.Companion.scheduleRetryWork(myApplication);
                } catch (Exception e3) {
                    AppLogger.INSTANCE.getClass();
                    Log.e("EXV (ExampleVendor)", "Failed to schedule WorkManager retry work during app startup", e3);
                }
                break;
            }
        }
    }

    public DeferredStartupTask(MyApplication myApplication, int i) {
        this.taskId = i;
        this.application = myApplication;
    }
}
