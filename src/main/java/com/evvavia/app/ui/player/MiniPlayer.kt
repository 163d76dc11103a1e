/*
 * Listens to the lifecycle of every activity in the app. It attaches the overlay when an activity
 * other than PlayerActivity resumes while PlayerSession is minimized and has a live player, and it
 * removes the overlay when that host pauses. Attaching inflates the view into the content root,
 * binds the shared player, starts a five-second position saver and wires up play/pause, close,
 * drag and tap. The last dragged position is kept in posX and posY across attaches, so the overlay
 * reappears where it was left. When the started count falls to zero while minimized, the position
 * is saved and playback pauses.
 */
package com.evvavia.app.ui.player

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.Player
import com.evvavia.app.R
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.ViewMiniPlayerBinding
import com.evvavia.app.ui.common.dp
import com.evvavia.app.ui.common.show
import kotlin.math.abs

/**
 * Floating, draggable mini-player attached to the resumed activity's content
 * while [PlayerSession] is minimized. It shows the shared [PlayerSession.exo];
 * tapping it reopens [PlayerActivity].
 */
object MiniPlayer : Application.ActivityLifecycleCallbacks {
    private var host: Activity? = null
    private var binding: ViewMiniPlayerBinding? = null
    /**
     * Counts the started activities; when it reaches zero, no activity of the app is visible.
     */
    private var started = 0
    /**
     * A value of -1 means no position is known yet, so attach places the view at its default
     * corner.
     */
    private var posX = -1f
    private var posY = -1f
    private val handler = Handler(Looper.getMainLooper())

    fun install(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun hide() = detach()

    override fun onActivityResumed(activity: Activity) {
        host = activity
        if (PlayerSession.minimized && PlayerSession.exo != null && activity !is PlayerActivity) attach(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (host === activity) { detach(); host = null }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) { started++ }
    override fun onActivityStopped(activity: Activity) {
        started = (started - 1).coerceAtLeast(0)
        // No activity of the app is visible any more: save the position and pause.
        if (started == 0 && PlayerSession.minimized) { PlayerSession.savePosition(); PlayerSession.pause() }
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    private fun attach(a: Activity) {
        // Clears any earlier overlay, listener and saver first, so a re-attach does not stack a
        // second set.
        detach()
        val player = PlayerSession.exo ?: return
        val root = a.findViewById<ViewGroup>(android.R.id.content) ?: return
        val b = ViewMiniPlayerBinding.inflate(a.layoutInflater, root, false)
        binding = b

        val screenW = a.resources.displayMetrics.widthPixels
        val screenH = a.resources.displayMetrics.heightPixels
        // The width is 56% of the screen, capped at dp(300), with a 16:9 height. On a
        // 1080-pixel-wide screen below the cap, w = 604 and h = 604 * 9 / 16 = 339.
        val w = kotlin.math.min((screenW * 0.56f).toInt(), a.dp(300))
        val h = w * 9 / 16
        root.addView(b.root, FrameLayout.LayoutParams(w, h, Gravity.TOP or Gravity.LEFT))
        b.root.clipToOutline = true

        if (posX < 0) {
            posX = (screenW - w - a.dp(12)).toFloat()
            posY = (screenH - h - a.dp(150)).toFloat()
        }
        // Placement waits for layout because place clamps against the parent and view sizes, which
        // are zero before layout.
        b.root.post { place(b.root, posX, posY) }

        b.miniVideo.player = player
        player.addListener(listener)
        refresh()

        handler.removeCallbacks(saver)
        // The saver reschedules itself every 5000 ms until detach removes it.
        handler.postDelayed(saver, 5000)

        b.miniPlayPause.setOnClickListener {
            // After playback has ended, this seeks back to zero so that play restarts the item
            // instead of leaving it ended.
            if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
            if (player.isPlaying) player.pause() else player.play()
        }
        b.miniClose.setOnClickListener { PlayerSession.stop() }

        val slop = ViewConfiguration.get(a).scaledTouchSlop
        var downX = 0f; var downY = 0f; var ox = 0f; var oy = 0f; var dragging = false
        b.root.setOnTouchListener { v, ev ->
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX; downY = ev.rawY; ox = v.translationX; oy = v.translationY; dragging = false
                    v.animate().scaleX(1.04f).scaleY(1.04f).setDuration(120).start()
                }
                MotionEvent.ACTION_MOVE -> {
                    val mx = ev.rawX - downX; val my = ev.rawY - downY
                    // Movement within the touch slop still counts as a tap, so small finger jitter
                    // does not start a drag.
                    if (!dragging && (abs(mx) > slop || abs(my) > slop)) dragging = true
                    if (dragging) place(v, ox + mx, oy + my)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
                    // Only a finished drag updates the remembered position. A tap without a drag
                    // opens the full player on ACTION_UP, while CANCEL does nothing more.
                    if (dragging) { posX = v.translationX; posY = v.translationY }
                    else if (ev.actionMasked == MotionEvent.ACTION_UP) openPlayer(a)
                }
            }
            true
        }
    }

    private fun place(v: View, x: Float, y: Float) {
        val parent = v.parent as? View ?: return
        val pad = v.context.dp(6).toFloat()
        // The upper bound is raised to pad when the view is wider than the parent minus the
        // padding, because coerceIn throws if its maximum is below its minimum.
        v.translationX = x.coerceIn(pad, (parent.width - v.width - pad).coerceAtLeast(pad))
        v.translationY = y.coerceIn(pad, (parent.height - v.height - pad).coerceAtLeast(pad))
    }

    private fun refresh() {
        val b = binding ?: return
        val p = PlayerSession.exo ?: return
        b.miniPlayPause.setImageResource(if (p.isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        b.miniLoading.show(p.playbackState == Player.STATE_BUFFERING)
        b.root.keepScreenOn = p.isPlaying
    }

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            // When playback ends, the current queue item is stored with position 0 and duration 1.
            if (state == Player.STATE_ENDED) PlayerSession.queue?.items?.getOrNull(PlayerSession.index)?.let { Prefs.savePosition(it.id, 0, 1) }
            refresh()
        }
        override fun onIsPlayingChanged(isPlaying: Boolean) = refresh()
    }
    private val saver = object : Runnable {
        // Saves with force false, and only while the player is playing.
        override fun run() { PlayerSession.exo?.let { if (it.isPlaying) PlayerSession.savePosition(false) }; handler.postDelayed(this, 5000) }
    }

    private fun openPlayer(a: Activity) {
        a.startActivity(Intent(a, PlayerActivity::class.java).putExtra("resume", true))
        a.overridePendingTransition(android.R.anim.fade_in, 0)
    }

    private fun detach() {
        handler.removeCallbacks(saver)
        val b = binding ?: return
        PlayerSession.exo?.removeListener(listener)
        b.miniVideo.player = null
        (b.root.parent as? ViewGroup)?.removeView(b.root)
        binding = null
    }
}
