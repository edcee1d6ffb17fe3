package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Starts an animation when run: it first dispatches the start callback for the view, owner and
 * state, then starts the animator.
 */
class ViewAnimationRunnable implements Runnable {
    public final View view;
    public final AnimationHelper owner;
    public final AnimationHelper.AnimationState state;
    public final ValueAnimator animator;

    public ViewAnimationRunnable(View view, AnimationHelper owner, AnimationHelper.AnimationState state, ValueAnimator animator) {
        this.view = view;
        this.owner = owner;
        this.state = state;
        this.animator = animator;
    }

    @Override
    public final void run() {
        // This runs before animator.start(), so the helper's start callback comes ahead of the
        // animator's own start listeners.
        AnimationHelper.Callbacks.dispatchOnStart(this.view, this.owner, this.state);
        this.animator.start();
    }
}
