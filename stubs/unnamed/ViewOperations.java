// Stand-in for the view operations of an ad view environment (runs the environment's operation on a
// view), used by the leftover ViewFutureFunction.
package unnamed;

import android.view.View;

public final class ViewOperations {
    private ViewOperations() {
    }

    public interface Operation {
        Object apply(View view, ClockValue context);
    }

    public static Object perform(Operation environment, View view, ClockValue context) {
        return environment.apply(view, context);
    }
}
