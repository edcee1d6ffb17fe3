/*
 * Holds a PLYPlayerView only while attached. Attach adds a player and sets it up, and detach
 * releases and removes it. applyStyle runs the setup again, so a change of state switches the
 * video. Before attach there is no player, so the setup does nothing.
 */
package io.fenteno.views.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import io.fenteno.ext.ComponentState
import io.fenteno.internal.presentation.models.Style
import io.fenteno.internal.presentation.models.Video
import io.fenteno.player.PLYPlayerView

/**
 * A video played while on screen: its selected variant while selected. The player is made when
 * the view is attached and released when it is detached.
 */
@SuppressLint("ViewConstructor")
internal class VideoComponentView(context: Context, private val video: Video) : FrameLayout(context), ComponentContent {

    private var player: PLYPlayerView? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (player == null) {
            player = PLYPlayerView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }
        setupPlayer()
    }

    override fun onDetachedFromWindow() {
        player?.let {
            it.release()
            removeView(it)
        }
        // Cleared so that the next attach builds a new player.
        player = null
        super.onDetachedFromWindow()
    }

    override fun applyStyle(style: Style) {
        setupPlayer()
    }

    private fun setupPlayer() {
        val player = player ?: return
        // The selected URL is used only while selected and set; with no URL at all, the player is
        // left as it is.
        val url = video.selectedVideoUrl()?.takeIf { video.state == ComponentState.selected } ?: video.videoUrl() ?: return
        player.setup(url, video.contentMode, video.isMuted, video.repeat)
    }
}
