// Stand-in for a Play services ads internal: a renderer of an ad into a view, used by the leftover
// AdWebView.
package unnamed;

import android.view.View;

public interface AdRenderer {
    View getViewForAd();
}
