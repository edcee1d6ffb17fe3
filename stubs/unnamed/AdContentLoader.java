// Stand-in for a Play services ads internal: a loader of ad content (no member of its own is
// called), used by the leftover AdWebView.
package unnamed;

public interface AdContentLoader {
}
