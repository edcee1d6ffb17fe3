/*
 * Stand-in for a bar that holds two groups of buttons, one at its start and one at its end (a
 * material widget), used by the leftover AccessibilityClickDelegate, which offers the buttons of
 * both groups as accessibility actions.
 */
package unnamed;

import android.view.View;

public class ButtonBarHost {
    public final View leadingGroup;
    public final View trailingGroup;

    public ButtonBarHost(View leadingGroup, View trailingGroup) {
        this.leadingGroup = leadingGroup;
        this.trailingGroup = trailingGroup;
    }
}
