/*
 * Detaches an ad web view from its parent ViewGroup at construction and flags it as being in an
 * overlay. It keeps the layout params, parent, child index and context needed to put the view
 * back.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

@ExperimentalApi
public final class WebViewOverlay {
    public final Context context;
    public final ViewGroup parent;
    public final ViewGroup.LayoutParams layoutParams;
    public final int index;

    public WebViewOverlay(AdWebView adWebView) throws OverlayException {
        this.layoutParams = adWebView.getLayoutParams();
        ViewParent parent = adWebView.getParent();
        this.context = adWebView.getAdContext();
        // Only a ViewGroup parent can be detached from; any other parent, including none, throws
        // OverlayException before anything is removed.
        if (parent instanceof ViewGroup) {
            this.parent = (ViewGroup) parent;
            // The index is read before removal, because once the view is removed its position in
            // the parent is gone.
            this.index = this.parent.indexOfChild(adWebView.getViewForAd());
            this.parent.removeView(adWebView.getViewForAd());
            adWebView.setInOverlay(true);
            return;
        }
        throw new OverlayException("Could not get the parent of the WebView for an overlay.");
    }
}
