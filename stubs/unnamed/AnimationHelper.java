/*
 * Stand-in for a view animation that tells its listeners when it starts (androidx.core's
 * window-insets animation, whose dispatch is private), used by the leftover ViewAnimationRunnable,
 * which dispatches the start and then starts the animator. No caller registers a listener, so
 * the dispatch is plain.
 */
package unnamed;

import android.view.View;

public class AnimationHelper {
    /** The bounds an animation runs between. */
    public static final class AnimationState {
    }

    public static final class Callbacks {
        private Callbacks() {
        }

        public static void dispatchOnStart(View view, AnimationHelper animation, AnimationState state) {
        }
    }
}
