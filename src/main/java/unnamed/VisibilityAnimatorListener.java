/*
 * When an animation ends, sets the holder's view to View.GONE, so it is hidden and takes no layout
 * space; other callbacks stay empty.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener
        extends AnimatorListenerAdapter
{
    public final AnimatedViewHolder holder;

    public VisibilityAnimatorListener(AnimatedViewHolder arg0)
    {
        holder = arg0;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        holder. view.setVisibility(View.GONE);
    }
}
