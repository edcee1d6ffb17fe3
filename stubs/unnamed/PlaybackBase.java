/*
 * Stand-in for a library's playback base class (open and close), extended by the leftover
 * PlaybackController.
 */
package unnamed;

public abstract class PlaybackBase {
    public abstract void open();

    public abstract void onClose();
}
