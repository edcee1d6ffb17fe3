/*
 * Closing does nothing, while opening throws a NullPointerException.
 */
package unnamed;

public class PlaybackController extends PlaybackBase {
    @Override
    public final void onClose() {

    }

    @Override
    public final void open() {
        throw null;
    }
}
