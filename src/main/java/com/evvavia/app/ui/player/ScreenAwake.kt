/*
 * Tracks a set of registered players and holds the most recently resumed activity through a weak
 * reference. After any player event or activity resume, update checks whether any player is
 * playing and then sets or clears the keep-screen-on flag on that activity's window.
 */
package com.evvavia.app.ui.player

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import androidx.media3.common.Player
import java.lang.ref.WeakReference

/** Keeps `KEEP_SCREEN_ON` while any registered player is actually playing. */
object ScreenAwake : Application.ActivityLifecycleCallbacks {
    private val players = mutableSetOf<Player>()
    private var current: WeakReference<Activity>? = null
    private var on = false

    fun install(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun register(p: Player) {
        // Set.add returns false for a player that is already present, so registering it again adds
        // no second listener.
        if (players.add(p)) p.addListener(listener)
        update()
    }

    fun unregister(p: Player) {
        if (players.remove(p)) p.removeListener(listener)
        update()
    }

    /**
     * A player counts as playing when play is requested and the media is ready or buffering, so
     * the screen stays on during rebuffering but not while paused or ended.
     */
    private fun isPlaying(p: Player): Boolean =
        p.playWhenReady && (p.playbackState == Player.STATE_READY || p.playbackState == Player.STATE_BUFFERING)

    fun update() {
        on = players.any { isPlaying(it) }
        apply(current?.get())
    }

    private fun apply(a: Activity?) {
        val w = a?.window ?: return
        if (on) w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) = update()
    }

    override fun onActivityResumed(activity: Activity) { current = WeakReference(activity); update() }
    override fun onActivityPaused(activity: Activity) {
        if (current?.get() === activity) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // A paused activity normally loses the flag, but one in picture-in-picture mode is
            // still visible, so it keeps the flag while a player is playing.
            if (on && activity.isInPictureInPictureMode)
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
