/*
 * Exposes each clickable, described, enabled and visible direct child of two host groups as a
 * custom accessibility action, and turns those actions back into clicks.
 * onInitializeAccessibilityNodeInfo adds one action per qualifying child. The child's view id is
 * the action id and its content description is the label. performAccessibilityAction searches the
 * leading group first and then the trailing group for a child with that id. If neither group has
 * one, it falls back to the default handling. Only direct children are scanned, not deeper
 * descendants.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

class AccessibilityClickDelegate extends View.AccessibilityDelegate {
    public final ButtonBarHost host;

    public AccessibilityClickDelegate(ButtonBarHost host) {
        this.host = host;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        AccessibilityNodeInfoCompat info2 = new AccessibilityNodeInfoCompat(info);
        addClickableDescriptions(this.host.leadingGroup, info2);
        addClickableDescriptions(this.host.trailingGroup, info2);
    }

    public static void addClickableDescriptions(View parent, AccessibilityNodeInfoCompat infoWrapper) {
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                // Visibility 0 is View.VISIBLE. A child with no content description gets no
                // action, because the description serves as the action's label.
                if (child.isClickable() && child.getContentDescription() != null && child.isEnabled() && child.getVisibility() == 0) {
                    infoWrapper.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(child.getId(), child.getContentDescription()));
                }
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The search short-circuits, so the trailing group is searched only when the leading group
        // has no child with this id.
        if (performClickById(action, this.host.leadingGroup) || performClickById(action, this.host.trailingGroup)) {
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }

    public static boolean performClickById(int id, View parent) {
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child.getId() == id) {
                    // Matches on id alone and returns performClick's result for the first child
                    // found.
                    return child.performClick();
                }
            }
        }
        return false;
    }
}
