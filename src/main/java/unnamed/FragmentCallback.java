/*
 * Single-argument function that forwards to one of two static methods on PLYFlowParentFragment,
 * chosen by the mode set at construction, and returns that method's result.
 */
package unnamed;

import io.fenteno.views.flows.fragments.PLYFlowParentFragment;

import kotlin.jvm.functions.Function1;

public final class FragmentCallback implements Function1 {
    public final int mode;
    public final PLYFlowParentFragment fragment;

    public FragmentCallback(PLYFlowParentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        switch (mode) {
            case 0:
                // Mode 0 unboxes a Boolean, so a null argument fails here.
                boolean bool = ((Boolean) obj).booleanValue();
                return PLYFlowParentFragment.m(this.fragment, bool);
            default:
                return PLYFlowParentFragment.l(this.fragment, (BackPressCallback) obj);
        }
    }
}
