/*
 * Function0 whose behaviour depends on index. Index 0 returns a NoInternetGate for the activity
 * and hands it a new callback with index 1. Any other index calls onConnectionRestored on the
 * activity and returns Unit.
 */
package unnamed;

import com.zaldeno.core.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityCallback implements Function0 {
    public final int index;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                MainActivity.Companion companion = MainActivity.Companion;
                // Giving the nested callback index 1 sends it to the default branch, so invoking
                // it calls onConnectionRestored.
                return new NoInternetGate(mainActivity, new MainActivityCallback(mainActivity, 1));
            default:
                MainActivity.Companion companion2 = MainActivity.Companion;
                mainActivity.onConnectionRestored();
                return Unit.INSTANCE;
        }
    }
}
