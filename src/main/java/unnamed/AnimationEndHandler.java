/*
 * Animator listener that reacts only to an animation's end; every other callback keeps
 * AnimatorListenerAdapter's empty default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndHandler
        extends AnimatorListenerAdapter
{
    @Override
    public final void onAnimationEnd(Animator anim)
    {
        // Always fails with a NullPointerException
        throw null;
    }
}
