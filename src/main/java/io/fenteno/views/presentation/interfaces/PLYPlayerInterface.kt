package io.fenteno.views.presentation.interfaces

/** A video player a presentation's video component drives. */
interface PLYPlayerInterface {
    fun play()

    fun pause()

    /** Frees the player; it plays nothing afterwards. */
    fun release()

    /** Plays [url], fitted ("fit") or cropped to fill, muted or not, once or in a loop. */
    fun setup(url: String, contentMode: String, isMuted: Boolean, repeat: Boolean)
}
