/*
 * Owns the lifetime of the shared player. start stops any previous session and builds a new player
 * registered with ScreenAwake. minimize records the queue, index and server for the MiniPlayer.
 * stop saves the position if minimized, hides the overlay and releases the player.
 */
package com.evvavia.app.ui.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.evvavia.app.data.Prefs
import com.evvavia.app.ui.detail.PlayQueue

/**
 * Holds the single shared [ExoPlayer] together with the queue, item index and
 * server while the player is minimized to the [MiniPlayer].
 */
object PlayerSession {
    var exo: ExoPlayer? = null
        private set
    var queue: PlayQueue? = null
        private set
    var index = 0
        private set
    var server = 0
        private set
    var minimized = false
        private set

    fun start(context: Context): ExoPlayer {
        stop()
        return VideoPlayer.build(context).also {
            exo = it
            ScreenAwake.register(it)
        }
    }

    fun minimize(queue: PlayQueue, index: Int, server: Int) {
        this.queue = queue
        this.index = index
        this.server = server
        minimized = true
    }

    /**
     * Leaves the player running and removes only the overlay.
     */
    fun restore() { minimized = false; MiniPlayer.hide() }

    fun pause() { exo?.pause() }

    fun savePosition(force: Boolean = true) {
        val p = exo ?: return
        val item = queue?.items?.getOrNull(index) ?: return
        val dur = p.duration
        // Skips saving when the duration is not positive, which covers the unknown-duration value
        // reported before media is prepared.
        if (dur > 0) Prefs.savePosition(item.id, p.currentPosition, dur, force)
    }

    fun stop() {
        if (minimized) savePosition()
        minimized = false
        MiniPlayer.hide()
        exo?.let { ScreenAwake.unregister(it) }
        exo?.release()
        exo = null
        queue = null
    }
}
