// Stand-in for a Play services ads internal: a view whose background color is set, used by the
// leftover AdWebView.
package unnamed;

public interface BackgroundHost {
    void setBackgroundColor(int color);
}
