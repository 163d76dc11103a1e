/*
 * Shows a grid of live channels with category chips above a player. It loads the channel list from
 * Api.service and plays one channel at a time through VideoPlayer. load fills all, filter narrows
 * it into shown for the grid, and play or step change current, which the heartbeat, the
 * watch-together button and Prefs.lastChannelId all follow. A play request that comes before the
 * list or view exists waits in pending until the next load. Fullscreen, picture-in-picture and
 * lifecycle callbacks resize the player holder, hide the views around it, and pause or resume
 * playback, keeping wasPlaying across the gap.
 */
package com.evvavia.app.ui.tv

import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.Channel
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.FragmentTvBinding
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.common.ChannelAdapter
import com.evvavia.app.ui.common.ChipAdapter
import com.evvavia.app.ui.common.empty
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.player.PlayerSession
import com.evvavia.app.ui.player.VideoPlayer
import com.evvavia.app.ui.watch.WatchTogether
import kotlinx.coroutines.launch

class TvFragment : Fragment(), MainActivity.BackHandler, MainActivity.Reselectable {

    private var _b: FragmentTvBinding? = null
    /**
     * Throws if read after onDestroyView clears _b, so async callbacks read _b instead.
     */
    private val b get() = _b!!
    private var player: VideoPlayer? = null

    private var all: List<Channel> = emptyList()
    private var shown: List<Channel> = emptyList()
    private var current: Channel? = null
    /**
     * Channel id asked for before it could be played; 0 means none, and load resets it once used.
     */
    private var pending = 0

    private val grid = ChannelAdapter { play(it.id) }
    private var fullscreen = false
    /**
     * playWhenReady saved on hide or stop, so a later show or start resumes only what was already
     * playing.
     */
    private var wasPlaying = false

    private val beatHandler = Handler(Looper.getMainLooper())
    /**
     * Every 30 seconds reports the current channel as watched, but only when logged in, this tab
     * is visible and the player is playing. runCatching swallows failures, and the task
     * reschedules itself either way until onDestroyView removes it.
     */
    private val beat = object : Runnable {
        override fun run() {
            val c = current
            if (c != null && Prefs.loggedIn && !isHidden && player?.exo?.isPlaying == true) {
                viewLifecycleOwner.lifecycleScope.launch {
                    runCatching { Api.sawa.watchBeat("channel", c.id) }
                }
            }
            beatHandler.postDelayed(this, 30_000)
        }
    }

    private val chips = ChipAdapter { filter(it) }

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentTvBinding.inflate(inflater, c, false)
        return b.root
    }

    override fun onViewCreated(v: android.view.View, s: Bundle?) {
        player = VideoPlayer(requireActivity(), b.player).also {
            it.setLive(true)
            it.controller(R.id.fullscreenBtn)?.setOnClickListener { setFullscreen(!fullscreen) }
        }
        // Size the player to 16:9 once the root has been measured.
        b.root.post { if (!fullscreen) _b?.let { it.playerHolder.layoutParams.height = it.root.width * 9 / 16; it.playerHolder.requestLayout() } }

        // One column per 112dp, clamped: 400dp gives 3, 560dp gives 5, 1200dp would give 10 but
        // becomes 8.
        val cols = (resources.configuration.screenWidthDp / 112).coerceIn(3, 8)
        b.grid.layoutManager = GridLayoutManager(requireContext(), cols)
        b.grid.adapter = grid
        b.chips.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        b.chips.adapter = chips
        b.prevChannel.setOnClickListener { step(-1) }
        b.nextChannel.setOnClickListener { step(1) }

        // Watch together for the current channel
        b.together.setOnClickListener {
            // Does nothing until some channel has been played.
            val c = current ?: return@setOnClickListener
            WatchTogether.start(requireActivity(), viewLifecycleOwner.lifecycleScope, "channel", c.id, 0, c.name)
        }

        load()
        beatHandler.postDelayed(beat, 30_000)
    }

    fun load() {
        loading(b.state)
        viewLifecycleOwner.lifecycleScope.launch {
            val r = runCatching { Api.service.channels() }.getOrNull()
            // The request may finish after the view is gone, so bail out if the binding was
            // cleared.
            val v = _b ?: return@launch
            // On failure or a not-ok reply, the error state offers a retry that calls load again.
            if (r == null || !r.ok) return@launch error(v.state, r?.error) { load() }
            all = r.channels
            if (all.isEmpty()) return@launch empty(v.state, "لا توجد قنوات حالياً.")
            v.state.hide()
            chips.set(r.categories, getString(R.string.all))
            filter(chips.selected)
            // Pending request first, then the last played channel, else a random one; e.g. pending
            // 42 in the list wins even if lastChannelId is also present.
            val target = when {
                all.any { it.id == pending } -> pending
                all.any { it.id == Prefs.lastChannelId } -> Prefs.lastChannelId
                else -> all.random().id
            }
            pending = 0
            // While PlayerSession.minimized the stream is set up without starting.
            play(target, autoplay = !PlayerSession.minimized)
        }
    }

    private fun filter(categoryId: Int) {
        // Category 0 stands for every channel; any other id keeps only matching channels.
        shown = if (categoryId == 0) all else all.filter { it.categoryId == categoryId }
        grid.set(shown)
    }

    fun play(channelId: Int, autoplay: Boolean = true) {
        val c = all.firstOrNull { it.id == channelId }
        // Unknown id or no view yet: remember it so the next load plays it.
        if (c == null || _b == null) { pending = channelId; return }
        current = c
        // Persisted so the next load reopens this channel.
        Prefs.lastChannelId = c.id
        b.infoName.text = c.name
        b.infoDesc.text = if (c.description.isNullOrBlank()) getString(R.string.live) else "● " + c.description
        b.infoLogo.load(c.logo, R.drawable.bg_ep_num, true)
        grid.activeId = c.id
        player?.play(c.streamUrl, c.type, autoplay = autoplay)
    }

    private fun step(dir: Int) {
        // Steps within the filtered list, or within all when the filter leaves nothing.
        val list = shown.ifEmpty { all }
        if (list.isEmpty()) return
        val i = list.indexOfFirst { it.id == current?.id }
        // Wraps around: with 5 items, i=4 and dir=1 gives 0; i=0 and dir=-1 gives (0-1+5)%5=4. If
        // current is not in the list, forward starts at the first item and back at the last.
        val next = when { i == -1 -> if (dir > 0) 0 else list.size - 1; else -> (i + dir + list.size) % list.size }
        play(list[next].id)
        b.grid.scrollToPosition(next)
    }

    // ---- fullscreen ----------------------------------------------------------------

    private fun setFullscreen(on: Boolean) {
        // On turns landscape on by sensor; off lets the device choose again.
        requireActivity().requestedOrientation = if (on) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        applyFullscreen(on)
    }

    /** Follows the device orientation: landscape takes the player full-screen,
     *  portrait leaves fullscreen. Ignored while this tab is hidden. */
    fun onOrientation(landscape: Boolean) {
        // Unlike setFullscreen, leaves requestedOrientation alone so rotation keeps following the
        // sensor.
        if (isHidden || _b == null) return
        applyFullscreen(landscape)
    }

    private fun applyFullscreen(on: Boolean) {
        val v = _b ?: return
        // Read later by the posted resize, onBack and onHiddenChanged.
        fullscreen = on
        (activity as? MainActivity)?.setChrome(!on)
        v.info.show(!on)
        v.chips.show(!on)
        v.listBox.show(!on)
        val lp = (v.playerHolder.layoutParams as LinearLayout.LayoutParams).apply {
            height = if (on) LinearLayout.LayoutParams.MATCH_PARENT else v.root.width * 9 / 16
            // MATCH_PARENT with weight 1 lets the holder fill the LinearLayout once its siblings
            // are hidden.
            weight = if (on) 1f else 0f
        }
        v.playerHolder.layoutParams = lp
        // Re-apply the 16:9 height after layout settles.
        v.root.post {
            val binding = _b
            if (binding != null && !fullscreen) { binding.playerHolder.layoutParams.height = binding.root.width * 9 / 16; binding.playerHolder.requestLayout() }
        }
        val window = requireActivity().window
        val ctrl = WindowInsetsControllerCompat(window, window.decorView)
        // In fullscreen the content draws behind the system bars, which show briefly on a swipe.
        WindowCompat.setDecorFitsSystemWindows(window, !on)
        if (on) {
            ctrl.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            ctrl.hide(WindowInsetsCompat.Type.systemBars())
        } else ctrl.show(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Back leaves fullscreen first and consumes the event; otherwise the activity handles it.
     */
    override fun onBack(): Boolean = if (fullscreen) { setFullscreen(false); true } else false

    // ---- picture-in-picture ---------------------------------------------------------
    // Shrink the player to a floating window so it keeps playing over the home screen.

    /** Enters PiP when this tab is visible and live playback is running. */
    fun enterPipIfPlaying() {
        // Requires MainActivity.canPip, a visible tab and running playback; PictureInPictureParams
        // needs Android O or later.
        if (!MainActivity.canPip || isHidden || player?.exo?.isPlaying != true) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Any exception from entering PiP is ignored.
        runCatching {
            requireActivity().enterPictureInPictureMode(
                PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()
            )
        }
    }

    /** @param inPip true entering PiP, false returning to the app. */
    fun onPip(inPip: Boolean) {
        val v = _b ?: return
        // Same layout change as applyFullscreen, but it also hides the controls and leaves the
        // window, orientation and fullscreen flag as they are.
        player?.setControlsVisible(!inPip)
        v.info.show(!inPip)
        v.chips.show(!inPip)
        v.listBox.show(!inPip)
        val lp = (v.playerHolder.layoutParams as LinearLayout.LayoutParams).apply {
            height = if (inPip) LinearLayout.LayoutParams.MATCH_PARENT else v.root.width * 9 / 16
            weight = if (inPip) 1f else 0f
        }
        v.playerHolder.layoutParams = lp
    }

    // ---- lifecycle / media focus ---------------------------------------------------
    // Playback pauses when this tab is hidden or the activity stops outside PiP,
    // and resumes on return unless the player is minimized.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val p = player ?: return
        // Leaving fullscreen on hide keeps the landscape lock and hidden bars from carrying over
        // to the next tab.
        if (hidden) { wasPlaying = p.exo.playWhenReady; p.exo.pause(); if (fullscreen) setFullscreen(false) }
        else if (wasPlaying && !PlayerSession.minimized) p.exo.play()
    }
    /**
     * Playback keeps going when the activity stops while in PiP.
     */
    override fun onStop() { super.onStop(); if (!requireActivity().isInPictureInPictureMode) player?.exo?.let { wasPlaying = it.playWhenReady; it.pause() } }
    override fun onStart() { super.onStart(); if (!isHidden && wasPlaying && !PlayerSession.minimized) player?.exo?.play() }
    override fun onReselect() { _b?.grid?.smoothScrollToPosition(0) }

    override fun onDestroyView() {
        // Heartbeat is removed before the player is released and the binding cleared, so neither
        // is touched afterwards.
        super.onDestroyView(); beatHandler.removeCallbacks(beat); player?.release(); player = null; _b = null
    }
}
