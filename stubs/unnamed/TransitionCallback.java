/*
 * Stand-in for a base of transition listeners (material), used by the leftover
 * TransitionListenerAdapter: it takes a platform transition's events and hands on its cancel and
 * its end; start, pause and resume are ignored.
 */
package unnamed;

import android.transition.Transition;

public abstract class TransitionCallback implements Transition.TransitionListener {
    public abstract void onTransitionCancel();

    @Override
    public void onTransitionCancel(Transition transition) {
        onTransitionCancel();
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
