/*
 * Stand-in for the activity that owns a back-press dispatcher (androidx.activity's component
 * activity), used by the leftover BackInvokerLambda and by the stand-ins OwnerCallback and
 * IndexedRunnable: it holds the activity and, on API 33 and up, lets a dispatcher take the
 * activity's back events from the platform.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.RequiresApi;

public class BackInvokerOwner {
    public final Activity activity;

    public BackInvokerOwner(Activity activity) {
        this.activity = activity;
    }

    @RequiresApi(33)
    public static void addObserverForBackInvoker(BackInvokerOwner owner, OnBackPressedDispatcher dispatcher) {
        dispatcher.setOnBackInvokedDispatcher(owner.activity.getOnBackInvokedDispatcher());
    }
}
