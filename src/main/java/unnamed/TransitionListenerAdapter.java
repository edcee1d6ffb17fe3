/*
 * Ignores transition cancellation, while ending a transition throws a NullPointerException.
 */
package unnamed;

import android.transition.Transition;

class TransitionListenerAdapter extends TransitionCallback {
    @Override
    public final void onTransitionCancel() {}

    @Override
    public final void onTransitionEnd(Transition transition) {
        throw null;
    }
}
