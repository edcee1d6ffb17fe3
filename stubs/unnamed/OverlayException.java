// Stand-in for a Play services ads internal: the failure to put an ad web view in an overlay, used
// by the leftover WebViewOverlay.
package unnamed;

public final class OverlayException extends Exception {
    public OverlayException(String message) {
        super(message);
    }
}
