/*
 * Embeds a Media3 ExoPlayer in a frame layout that draws video onto a TextureView nested inside an
 * AspectRatioFrameLayout, and exposes play, pause, setup and release through PLYPlayerInterface.
 * The player and both views are built once at construction. A listener passes each new video size
 * back to the aspect-ratio frame so the picture keeps its proportions. Setup loads a new media
 * item only when the URL changes, then applies autoplay, volume, repeat and resize mode on every
 * call. Once release has run, the isReleased flag makes every public method return early, so the
 * view cannot be reused.
 */
package io.fenteno.player

import android.content.Context
import android.view.Gravity
import android.view.TextureView
import android.widget.FrameLayout
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.DeviceInfo
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import io.fenteno.views.presentation.interfaces.PLYPlayerInterface

@UnstableApi
class PLYPlayerView(context: Context) : FrameLayout(context), PLYPlayerInterface {

    companion object {
        const val defaultState = 0
    }

    /**
     * Created eagerly from the view's context; this view owns it, and only release frees it.
     */
    private val exoPlayer: ExoPlayer = ExoPlayer.Builder(context).build()
    /**
     * Last URL given to setup; repeated calls with the same URL skip reloading and re-preparing
     * the player.
     */
    private var currentUrl: String? = null
    /**
     * Set by release and never reset; each public method checks it before touching the player.
     */
    private var isReleased = false

    private val contentFrame: AspectRatioFrameLayout = AspectRatioFrameLayout(context)
    private val textureView: TextureView = TextureView(context)
    /**
     * Only the video size callback does work; every other override here has an empty body.
     */
    private val videoSizeListener = object : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // Zero for an unknown or empty size; otherwise display width over height, e.g.
            // 1440x1080 with pixel ratio 4/3 gives 1920/1080 ≈ 1.78.
            val aspectRatio = if (videoSize.height == 0 || videoSize.width == 0) 0f
            else (videoSize.width * videoSize.pixelWidthHeightRatio) / videoSize.height
            contentFrame.setAspectRatio(aspectRatio)
        }
        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}
        override fun onAudioSessionIdChanged(audioSessionId: Int) {}
        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}
        override fun onCues(cues: List<Cue>) {}
        override fun onCues(cueGroup: CueGroup) {}
        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
        override fun onEvents(player: Player, events: Player.Events) {}
        override fun onIsLoadingChanged(isLoading: Boolean) {}
        override fun onIsPlayingChanged(isPlaying: Boolean) {}
        override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
        override fun onMetadata(metadata: Metadata) {}
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
        override fun onPlaybackStateChanged(playbackState: Int) {}
        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
        override fun onPlayerError(error: PlaybackException) {}
        override fun onPlayerErrorChanged(error: PlaybackException?) {}
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {}
        override fun onRenderedFirstFrame() {}
        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
        override fun onSurfaceSizeChanged(width: Int, height: Int) {}
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
        override fun onTracksChanged(tracks: Tracks) {}
        override fun onVolumeChanged(volume: Float) {}
    }

    init {
        // The texture fills the aspect-ratio frame, which sizes itself to the video ratio;
        // centering the frame here places any spare space equally on both sides.
        contentFrame.addView(
            textureView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        addView(
            contentFrame,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
        )

        // Attaching the surface and listener at construction lets the player render and report
        // sizes as soon as setup supplies media.
        exoPlayer.setVideoTextureView(textureView)
        exoPlayer.addListener(videoSizeListener)
    }

    override fun pause() {
        if (isReleased) return
        exoPlayer.pause()
    }

    override fun play() {
        if (isReleased) return
        exoPlayer.play()
    }

    /**
     * The flag is set first, so a second call returns at once; the listener and surface are
     * detached before the player itself is released.
     */
    override fun release() {
        if (isReleased) return
        isReleased = true
        currentUrl = null
        exoPlayer.removeListener(videoSizeListener)
        exoPlayer.clearVideoTextureView(textureView)
        exoPlayer.release()
    }

    override fun setup(url: String, contentMode: String, isMuted: Boolean, repeat: Boolean) {
        if (isReleased) return

        // With the same URL, the current media and position are kept, and only the settings below
        // are reapplied.
        if (currentUrl != url) {
            currentUrl = url
            val mediaItem = MediaItem.fromUri(url)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
        }

        // Set on every call, so calling setup again resumes playback even after a pause.
        exoPlayer.playWhenReady = true
        // Muting sets the volume to zero; the audio stays loaded.
        exoPlayer.volume = if (isMuted) 0f else 1f
        exoPlayer.repeatMode = if (repeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF

        // Only "fit" shows the whole frame; any other string, including empty or unknown values,
        // zooms to fill and crops the overflow.
        contentFrame.resizeMode = when (contentMode) {
            "fit" -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            else -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
    }
}
