// Stand-in for media3's MediaCodecAudioRenderer.AudioSinkListener (the audio sink's listener,
// bound to its renderer), read by the leftover PlayerEventListener.
package unnamed;

public final class RendererSinkListener {
    public final AudioRenderer renderer;

    public RendererSinkListener(AudioRenderer renderer) {
        this.renderer = renderer;
    }
}
