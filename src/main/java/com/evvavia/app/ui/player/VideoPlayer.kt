package com.evvavia.app.ui.player

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.bumptech.glide.Glide
import com.evvavia.app.data.PlayerLogo
import com.evvavia.app.databinding.ViewPlayerBinding
import com.evvavia.app.ui.common.show

/** Embedded ExoPlayer over a PlayerView, with a site logo overlay and live/VOD controls. */
class VideoPlayer(
    private val context: Context,
    private val ui: ViewPlayerBinding,
    private val shared: ExoPlayer? = null,          // optional externally owned player; not released here
) {
    /** The shared player if given, otherwise a fresh one from [build]. */
    val exo: ExoPlayer = shared ?: build(context)
    private var logo: PlayerLogo? = null
    private var lastUrl: String? = null
    private var lastType: String = "hls"
    private lateinit var listener: Player.Listener

    var onEnded: (() -> Unit)? = null
    var onError: ((String) -> Unit)? = null
    var onReady: (() -> Unit)? = null

    init {
        ui.playerView.player = exo
        ui.playerView.keepScreenOn = false          // screen-on is handled by ScreenAwake

        ui.playerRetry.setOnClickListener {
            val u = lastUrl ?: return@setOnClickListener
            // Retry reloads the last source at the current position, so a failed VOD resumes where
            // it stopped. It does nothing until play or setSource has set a URL.
            play(u, lastType, exo.currentPosition)
        }

        listener = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                ui.playerLoading.show(state == Player.STATE_BUFFERING)
                if (state == Player.STATE_READY) { ui.playerError.show(false); onReady?.invoke() }
                if (state == Player.STATE_ENDED) onEnded?.invoke()
            }
            override fun onPlayerError(error: PlaybackException) {
                ui.playerLoading.show(false)
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    // Re-preparing from the default position rejoins the live edge. No error is
                    // shown and onError is not called.
                    exo.seekToDefaultPosition(); exo.prepare(); return   // fell behind the live window — snap back to live
                }
                val msg = "⚠️ تعذر التشغيل، جرّب مرة أخرى أو اختر سيرفر آخر."
                ui.playerErrorText.text = msg
                ui.playerError.show(true); onError?.invoke(msg)
            }
        }
        exo.addListener(listener)
        ScreenAwake.register(exo)
        ui.playerLoading.show(exo.playbackState == Player.STATE_BUFFERING)

        // Re-place the logo whenever the player view is laid out again.
        ui.playerView.addOnLayoutChangeListener { _, l, t, r, b, _, _, _, _ -> placeLogo() }
    }

    /**
     * This only records the source for the retry button and loads nothing.
     */
    fun setSource(url: String, type: String) {
        lastUrl = url; lastType = type
    }

    /** Load [url] with a MIME hint for [type] and start at [startMs] (or the default position). */
    fun play(url: String, type: String, startMs: Long = 0, autoplay: Boolean = true) {
        // Autoplay pauses the session player unless this one is the session player itself. A
        // paused preview (autoplay=false) leaves the session player running.
        if (autoplay && exo !== PlayerSession.exo) PlayerSession.pause()   // never two players at once
        lastUrl = url; lastType = type
        ui.playerError.show(false)
        val item = MediaItem.Builder().setUri(Uri.parse(url)).apply {
            // An unknown type sets no MIME hint, and the media source factory then infers the
            // format from the URI.
            when (type) { "ts" -> setMimeType(MimeTypes.VIDEO_MP2T); "hls" -> setMimeType(MimeTypes.APPLICATION_M3U8)
                          "mp4" -> setMimeType(MimeTypes.VIDEO_MP4); "webm" -> setMimeType(MimeTypes.VIDEO_WEBM) }
        }.build()
        // A start of zero or less means the default position, which is the live edge for live
        // streams, instead of forcing 0 ms.
        exo.setMediaItem(item, if (startMs > 0) startMs else C.TIME_UNSET)
        exo.prepare(); exo.playWhenReady = autoplay
    }

    fun setLogo(l: PlayerLogo?) {
        logo = l
        if (l == null || l.image.isNullOrBlank()) { ui.siteLogo.show(false); return }
        Glide.with(ui.siteLogo).load(l.image).into(ui.siteLogo); ui.siteLogo.show(true)
        placeLogo()
    }

    /** Position the logo as x/y% / w% within the 16:9 video area. */
    private fun placeLogo() {
        val l = logo ?: return
        val cw = ui.playerView.width; val ch = ui.playerView.height
        // Before the first layout the size is zero. The layout listener calls this again once real
        // sizes exist.
        if (cw == 0 || ch == 0) return
        val vw: Int; val vh: Int                       // 16:9 video rect inside the container
        // Pick the largest 16:9 rect that fits: wider containers are limited by height, others by
        // width. E.g. 1080x1920 gives 1080x607, and 2400x1080 gives 1920x1080.
        if (cw * 9 > ch * 16) { vh = ch; vw = ch * 16 / 9 } else { vw = cw; vh = cw * 9 / 16 }
        // Centre the rect, so the offsets are the letterbox bars. For 1080x1920 the top offset is
        // (1920-607)/2 = 656.
        val offL = (cw - vw) / 2; val offT = (ch - vh) / 2
        val lp = ui.siteLogo.layoutParams as FrameLayout.LayoutParams
        // The logo's x, y and w are percentages of the video rect, not of the container. So w=10
        // in a 1920-wide rect gives 192 px.
        lp.width = (vw * l.w / 100f).toInt()
        lp.leftMargin = (vw * l.x / 100f).toInt() + offL
        lp.topMargin = (vh * l.y / 100f).toInt() + offT
        lp.gravity = Gravity.TOP or Gravity.LEFT
        ui.siteLogo.layoutParams = lp
    }

    fun setControlsVisible(v: Boolean) {
        ui.playerView.useController = v
        // Turning controls off also hides a controller that is already showing.
        if (!v) ui.playerView.hideController()
    }

    /** Find a controller child view by id (e.g. rewind / forward / settings). */
    fun controller(id: Int): View? = ui.playerView.findViewById(id)

    /** Swap transport controls for a Live badge on livestreams. */
    fun setLive(live: Boolean) {
        ui.playerView.setShowRewindButton(!live)
        ui.playerView.setShowFastForwardButton(!live)
        controller(androidx.media3.ui.R.id.exo_play_pause)?.show(!live)
        controller(com.evvavia.app.R.id.liveLabel)?.show(live)
    }

    fun release() {
        // Detach the view first so it stops rendering a player that may be released next.
        ui.playerView.player = null
        exo.removeListener(listener)
        // Only a player built here is unregistered and released. The listener is still removed
        // from a shared player so its callbacks no longer reach these views.
        if (shared == null) { ScreenAwake.unregister(exo); exo.release() }  // a shared player is left to its owner
    }

    companion object {
        /** Build an ExoPlayer with custom HTTP headers, buffer durations and seek increments. */
        fun build(ctx: Context): ExoPlayer {
            val http = DefaultHttpDataSource.Factory()
                .setUserAgent("Mozilla/5.0 (Linux; Android) EvvaViaApp/1.0.4")
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(15_000).setReadTimeoutMs(20_000)
                .setDefaultRequestProperties(mapOf("Referer" to "https://streamsite.example/"))  // anti-hotlink

            // The values are min buffer 15 s, max 60 s, 2 s buffered before starting and 4 s
            // before resuming after a rebuffer.
            val load = DefaultLoadControl.Builder().setBufferDurationsMs(15_000, 60_000, 2_000, 4_000).build()

            // Uses the application context, so a player shared across screens does not hold an
            // Activity.
            return ExoPlayer.Builder(ctx.applicationContext)
                .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(ctx.applicationContext, http)))
                .setLoadControl(load)
                .setSeekBackIncrementMs(10_000).setSeekForwardIncrementMs(10_000)
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build()
        }
    }
}
