/*
 * Supplies the completer-attach step for futures tied to a DeferrableSurface, handing each
 * completer to the surface and returning a text label.
 */
package unnamed;

import androidx.camera.core.impl.DeferrableSurface;

// Stores the completer on a DeferrableSurface: kind 0 for termination, any other kind for close.
public final class DeferrableSurfaceCallback implements FutureAdapter.CompleterHook {
    public final int kind;
    public final DeferrableSurface surface;

    public DeferrableSurfaceCallback(DeferrableSurface surface, int kind) {
        this.kind = kind;
        this.surface = surface;
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completion completer) {
        switch (this.kind) {
            case 0:
                {
                    DeferrableSurface surface = this.surface;
                    // The write holds the surface's own lock object, so it is ordered with other
                    // code that synchronizes on that object.
                    synchronized (surface.a) {
                        surface.d = completer;
                    }
                    // The returned label embeds the surface's toString().
                    return "DeferrableSurface-termination(" + surface + ")";
                }
            default:
                {
                    DeferrableSurface surface = this.surface;
                    synchronized (surface.a) {
                        surface.f = completer;
                    }
                    return "DeferrableSurface-close(" + surface + ")";
                }
        }
    }
}
