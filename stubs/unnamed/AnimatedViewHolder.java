/*
 * Stand-in for the holder of a view that an animation takes out of sight (material), used by the
 * leftover VisibilityAnimatorListener, which hides the view when the animation ends.
 */
package unnamed;

import android.view.View;

public class AnimatedViewHolder {
    public final View view;

    public AnimatedViewHolder(View view) {
        this.view = view;
    }
}
