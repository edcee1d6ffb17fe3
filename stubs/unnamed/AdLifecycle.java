// Stand-in for a Play services ads internal: the lifecycle of an ad web view (pause, resume, being
// shown in an overlay), used by the leftover AdWebView.
package unnamed;

public interface AdLifecycle extends PlaybackControllable {
    void setInOverlay(boolean inOverlay);
}
