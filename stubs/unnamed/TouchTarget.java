// Stand-in for a Play services ads internal: a target of touch events (no member of its own is
// called), used by the leftover AdWebView.
package unnamed;

public interface TouchTarget {
}
