// Stand-in for the media3 record of an ended audio stream, which the leftover PlayerEventListener
// makes with nothing in it.
package unnamed;

public final class StreamEndInfo {
}
