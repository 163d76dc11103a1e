/*
 * Plays a queue of movie or series items in a full-screen-capable video page, handling resume, ads
 * before playback, server switching, episode navigation, auto-advance, picture-in-picture and
 * minimizing into a shared session. onCreate either adopts the player, queue, index and server
 * that PlayerSession still holds, or reads a new queue from the intent and starts a session. Every
 * change of item goes through start, which calls showItem and showInfo to refresh the header and
 * info panel and then hands the stream to VideoPlayer. A one-second ticker saves progress and
 * toggles the skip-intro button. dispatchTouchEvent intercepts touches before the views see them,
 * for two gestures: long-press seeking and drag-down-to-minimize.
 */
package com.evvavia.app.ui.player

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Rational
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evvavia.app.R
import com.evvavia.app.data.Category
import com.evvavia.app.data.Episode
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.ActivityPlayerBinding
import com.evvavia.app.ui.common.ChipAdapter
import com.evvavia.app.ui.common.EpisodeAdapter
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.share
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toast
import com.evvavia.app.ui.detail.Actions
import com.evvavia.app.ui.detail.MediaComments
import com.evvavia.app.ui.detail.PlayItem
import com.evvavia.app.ui.detail.PlayQueue
import com.evvavia.app.ui.detail.SeriesActivity
import com.evvavia.app.ui.watch.WatchTogether
import com.evvavia.app.util.AppTime
import kotlin.math.abs

class PlayerActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_QUEUE = "queue"
        const val EXTRA_RESUME = "resume"

        /**
         * Delay between steps while a long-press seek is held; stepHold runs once per tick.
         */
        private const val HOLD_TICK_MS = 130L
    }

    private lateinit var binding: ActivityPlayerBinding
    private lateinit var player: VideoPlayer
    private lateinit var queue: PlayQueue
    /**
     * Position of the current item in queue.items; each caller keeps it within the list before
     * using it.
     */
    private var index = 0
    /**
     * Index into the current item's servers list; showItem clamps it whenever the item changes.
     */
    private var server = 0
    /**
     * Set once minimize begins; it blocks a second minimize, stops touch gestures, keeps playback
     * running in onStop and keeps onDestroy from stopping the shared session.
     */
    private var minimizing = false

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs every second for the life of the activity. It stores progress only while playing, and
     * shows the skip button while the position is between 1 s and skipTo seconds, as long as
     * skipTo lies before the end or the duration is unknown. Example: skipTo=90, position 30 000
     * ms and duration 2 400 000 ms show the button; at 90 000 ms it hides.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val exo = player.exo
            val item = queue.items[index]
            val pos = exo.currentPosition
            val dur = exo.duration.takeIf { it > 0 } ?: 0L
            if (exo.isPlaying) {
                Prefs.savePosition(item.id, pos, dur)
            }
            val inIntro = item.skipTo > 0 && pos in 1_000 until item.skipTo * 1_000L &&
                (dur == 0L || item.skipTo * 1_000L < dur)
            val showSkip = inIntro && !isInPip()
            // Toggles visibility only when the wanted state differs from the current one, so the
            // button is not re-shown on every tick.
            if (showSkip != (binding.skipBtn.visibility == View.VISIBLE)) {
                binding.skipBtn.show(showSkip)
            }
            handler.postDelayed(this, 1_000)
        }
    }

    private var countdown = 0
    /**
     * Auto-advance countdown. onItemEnded sets countdown to 10, so the label shows 10 down to 1,
     * one step per second, and the eleventh run, at 0, moves to the next item without ads.
     */
    private val count = object : Runnable {
        override fun run() {
            if (countdown <= 0) {
                next(auto = true)
                return
            }
            binding.nextCount.text = "انتهت الحلقة · " + getString(R.string.next_in, countdown)
            countdown--
            handler.postDelayed(this, 1_000)
        }
    }
    private lateinit var preroll: Preroll

    private val servers = ChipAdapter { switchServer(it) }
    private val seasonTabs = ChipAdapter { showSeason(it) }
    private val episodes = EpisodeAdapter { ep -> jumpTo(ep.id) }
    private var seasons: List<Int> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Resuming needs both the flag and a live player and queue in PlayerSession; otherwise a
        // fresh queue is read from the intent.
        val resuming = intent.getBooleanExtra(EXTRA_RESUME, false) &&
            PlayerSession.exo != null && PlayerSession.queue != null
        if (resuming) {
            queue = PlayerSession.queue!!
            index = PlayerSession.index
            server = PlayerSession.server
            // The resumed path keeps the session's index and server as they are and does not call
            // start, so no ad plays and the stored position is not reapplied.
            PlayerSession.restore()
        } else {
            val q = Actions.readQueue(intent)
            // An empty or missing queue closes the activity at once, before player and preroll are
            // assigned; onDestroy checks isInitialized for this reason.
            if (q == null || q.items.isEmpty()) {
                finish()
                return
            }
            queue = q
            // Clamps the requested index. Example: index 7 in a 5-item queue becomes 4.
            index = q.index.coerceIn(0, q.items.size - 1)
            server = q.server
            PlayerSession.start(this)
        }
        // The wrapper gets whatever ExoPlayer PlayerSession holds at this point, so a resumed
        // session keeps its existing player.
        player = VideoPlayer(this, binding.player, PlayerSession.exo)
        preroll = Preroll(this, binding)
        player.controller(R.id.fullscreenBtn)?.setOnClickListener { setFullscreen(!fullscreen) }

        player.onEnded = { onItemEnded() }
        // Offline files get their own message. Streams with several servers get a hint to switch.
        // A single-server online stream fails without a toast.
        player.onError = {
            when {
                queue.offline -> toast(this, "⚠️ تعذر تشغيل الملف المحمّل. احذفه من التحميلات وحمّله من جديد.")
                queue.items[index].servers.size > 1 -> toast(this, getString(R.string.server_failed))
            }
        }
        binding.player.playerView.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { v -> binding.topBar.visibility = v }
        )

        binding.back.setOnClickListener { finishPlayer() }
        binding.minimizeBtn.setOnClickListener { minimize() }
        binding.serverBtn.setOnClickListener { chooseServer() }
        binding.nextBtn.setOnClickListener { next() }
        binding.pipBtn.show(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        binding.pipBtn.setOnClickListener { enterPip() }
        binding.skipBtn.setOnClickListener {
            queue.items[index].skipTo.let { if (it > 0) player.exo.seekTo(it * 1_000L) }
            binding.skipBtn.show(false)
        }
        binding.nextGo.setOnClickListener { cancelCountdown(); next(auto = true) }
        binding.nextCancel.setOnClickListener { cancelCountdown() }
        // Back first leaves fullscreen; only a second back closes the player.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = if (fullscreen) setFullscreen(false)
                else finishPlayer()
        })

        setupInfo()

        // The initial fullscreen state follows the current orientation, so opening in landscape
        // starts in fullscreen.
        applyFullscreen(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        if (resuming) {
            showItem()
            // Reattaches the source for the current server without a seek position, unlike start.
            queue.items[index].servers.getOrNull(server)?.let { player.setSource(it.url, it.type) }
        } else {
            start(resume = true)
        }
        handler.post(ticker)
    }

    /**
     * Loads the current item. With resume the saved position from Prefs is used, otherwise
     * playback starts at 0. With ads on and the queue online, the last argument to play is false
     * and playWhenReady is only set once the preroll callback runs, so the video waits behind the
     * ad.
     */
    private fun start(resume: Boolean, ads: Boolean = true) {
        // Any preroll still running for the previous item is cancelled before the new one is
        // loaded.
        preroll.cancel()
        showItem()
        val item = queue.items[index]
        val stream = item.servers.getOrNull(server)
        // An item with no stream at the chosen server index only shows a toast; the header has
        // already been refreshed by showItem.
        if (stream == null) {
            toast(this, "لا يوجد رابط بث.")
            return
        }
        val from = if (resume) Prefs.position(item.id) else 0L
        if (from > 0) toast(this, "⏯ تكملة من " + AppTime.duration(from))
        val withAds = ads && !queue.offline
        player.play(stream.url, stream.type, from, !withAds)
        if (withAds) {
            preroll.start(if (queue.isSeries) "series" else "movie") {
                player.exo.playWhenReady = true
            }
        }
    }

    /**
     * Refreshes the header and calls showInfo for the current item. It also cancels a pending
     * auto-advance so a manual change of item cannot be followed by a second jump.
     */
    private fun showItem() {
        val item = queue.items[index]
        cancelCountdown()
        binding.title.text = item.title
        binding.subtitle.text = item.subtitle
        binding.subtitle.show(!item.subtitle.isNullOrBlank())
        binding.nextBtn.show(queue.isSeries && index < queue.items.size - 1)
        // Keeps server valid for the new item. With no servers the range is 0..0, so it becomes 0
        // and getOrNull in start returns null.
        server = server.coerceIn(0, (item.servers.size - 1).coerceAtLeast(0))
        binding.serverBtn.show(item.servers.size > 1 && !queue.offline)
        binding.offlineBadge.show(queue.offline)
        binding.serverBtn.text = item.servers.getOrNull(server)?.name ?: ""
        player.setLogo(item.logo)
        showInfo()
    }

    /**
     * Wires the info panel's lists and buttons once. seasons is computed here from the whole queue
     * in descending order and is reused by showInfo and showSeason.
     */
    private fun setupInfo() {
        binding.servers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.servers.adapter = servers
        binding.seasonTabs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.seasonTabs.adapter = seasonTabs
        binding.episodes.layoutManager = LinearLayoutManager(this)
        binding.episodes.adapter = episodes
        seasons = queue.items.map { it.season }.distinct().sortedDescending()

        // Going to the previous episode starts it from 0 rather than from its saved position.
        binding.prevEp.setOnClickListener { if (index > 0) jumpTo(queue.items[index - 1].id, resume = false) }
        binding.nextEp.setOnClickListener { next() }
        binding.report.setOnClickListener { Actions.report(this, lifecycleScope, queue.items[index].id, server) }
        binding.download.setOnClickListener {
            val item = queue.items[index]
            val label = if (queue.isSeries) "الموسم ${item.season} · الحلقة ${item.episode}" else null
            Actions.download(
                this, lifecycleScope,
                Actions.DownloadInfoItem(item.id, item.title, label, queue.isSeries, queue.info?.image),
                server,
            )
        }
        binding.together.setOnClickListener {
            val item = queue.items[index]
            val t = item.title + if (queue.isSeries)
                " · الموسم ${item.season} · الحلقة ${item.episode}" else ""
            WatchTogether.start(this, lifecycleScope, "movie", item.id, server, t)
        }
        binding.share.setOnClickListener {
            val item = queue.items[index]
            val prefix = if (queue.isSeries) "🎞️ " else "🎬 "
            share(this, prefix + item.title + "\n" + (item.webUrl ?: ""))
        }
        // An id of 0 is used when the queue carries no series info.
        val seriesId = queue.info?.seriesId ?: 0
        val setCount = { count: Int -> binding.comments.text = MediaComments.label(count) }
        binding.comments.setOnClickListener {
            val item = queue.items[index]
            MediaComments.open(this, item.id, seriesId, item.title, setCount)
        }
        // The comment count is only fetched online, and only for the item shown when the panel was
        // set up.
        if (!queue.offline) MediaComments.loadCount(this, queue.items[index].id, seriesId, setCount)
    }

    /**
     * Fills the info panel for the current item, falling back to the queue kind and stock texts
     * when the queue has no info.
     */
    private fun showInfo() {
        val item = queue.items[index]
        val info = queue.info
        binding.infoKind.text = info?.kind
            ?: if (queue.offline) "📥 ملف محمّل"
            else if (queue.isSeries) "🎞️ مسلسل" else "🎬 فيلم"
        binding.infoTitle.text = item.title
        binding.infoEpisode.text = item.subtitle
        binding.infoEpisode.show(queue.isSeries && !item.subtitle.isNullOrBlank())
        val tags = info?.tags ?: if (!queue.isSeries) item.subtitle else null
        binding.infoTags.text = tags
        binding.infoTags.show(!tags.isNullOrBlank())
        binding.infoCats.text = info?.cats
        binding.infoCats.show(!info?.cats.isNullOrBlank())
        binding.posterBox.show(!info?.image.isNullOrBlank())
        if (!info?.image.isNullOrBlank()) binding.poster.load(info?.image)
        binding.storyBox.show(info != null)
        binding.story.text = info?.story?.takeIf { it.isNotBlank() }
            ?: if (queue.isSeries) "لا يوجد وصف لهذا المسلسل." else "لا يوجد وصف لهذا الفيلم."
        binding.cast.text = info?.cast
        binding.castLabel.show(!info?.cast.isNullOrBlank())
        binding.cast.show(!info?.cast.isNullOrBlank())

        binding.epNav.show(queue.isSeries && queue.items.size > 1)
        binding.prevEp.show(index > 0)
        binding.nextEp.show(index < queue.items.size - 1)

        // The first server is passed as the default chip with id 0 and the rest as Category ids 1,
        // 2 and so on, so a chip's id equals its server index. Example: servers A, B, C give chip
        // A with id 0, B with id 1 and C with id 2, and switchServer receives that id.
        servers.set(
            item.servers.drop(1).mapIndexed { i, s -> Category(i + 1, s.name) },
            item.servers.firstOrNull()?.name ?: "",
            server,
        )
        binding.serversLabel.show(item.servers.size > 1 && !queue.offline)
        binding.servers.show(item.servers.size > 1 && !queue.offline)
        binding.actions.show(!queue.offline)
        binding.together.show(Prefs.sections.sawa)
        binding.download.show(Prefs.sections.downloads)

        binding.seasonsBox.show(queue.isSeries)
        if (queue.isSeries && seasons.isNotEmpty()) {
            val firstSeason = seasons.first()
            // The highest season is the default tab with id 0, and every other tab uses its season
            // number as its id. Example: seasons 3, 2, 1 give tab 3 with id 0 and tabs 2 and 1
            // with their numbers. Selecting the current item's season follows the same mapping.
            seasonTabs.set(
                seasons.drop(1).map { Category(it, "الموسم $it") },
                "الموسم $firstSeason",
                if (item.season == firstSeason) 0 else item.season,
            )
            showSeason(if (item.season == firstSeason) 0 else item.season)
            episodes.currentId = item.id
        }
    }

    /**
     * Turns a tab id back into a season (0 means the first, highest season) and lists its episodes
     * in reverse queue order. With no seasons it returns without changing the list.
     */
    private fun showSeason(category: Int) {
        val season = if (category == 0) (seasons.firstOrNull() ?: return) else category
        episodes.set(queue.items.filter { it.season == season }.reversed().map { it.toEpisode() })
    }

    private fun PlayItem.toEpisode() = Episode(
        id = id, season = season, episode = episode, title = episodeTitle, servers = servers, added = added,
    )

    /**
     * Ignores unknown ids and the item already playing. Otherwise it saves the current position,
     * resets to the first server and starts the target; by default it resumes from the saved
     * position.
     */
    private fun jumpTo(id: Int, resume: Boolean = true) {
        val target = queue.items.indexOfFirst { it.id == id }
        if (target == -1 || target == index) return
        savePosition()
        index = target
        server = 0
        start(resume)
    }

    private fun onItemEnded() {
        // Records position 0 against a duration of 1 for the finished item.
        Prefs.savePosition(queue.items[index].id, 0L, 1L)
        // Movies and the last episode stop here. Otherwise the next-up box appears and the
        // one-second countdown begins.
        val hasNext = queue.isSeries && index < queue.items.size - 1
        if (!hasNext) return
        val next = queue.items[index + 1]
        binding.nextName.text = next.subtitle ?: next.title
        binding.nextBox.show(true)
        countdown = 10
        handler.post(count)
    }

    private fun cancelCountdown() {
        handler.removeCallbacks(count)
        binding.nextBox.show(false)
    }

    /**
     * Advances one item from the start. Automatic advances (countdown or the Go button) skip the
     * preroll; manual taps get it.
     */
    private fun next(auto: Boolean = false) {
        cancelCountdown()
        if (index >= queue.items.size - 1) return
        savePosition()
        index++
        server = 0
        start(resume = false, ads = !auto)
    }

    private fun chooseServer() {
        val item = queue.items[index]
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.servers)
            .setSingleChoiceItems(item.servers.map { it.name }.toTypedArray(), server) { d, which ->
                d.dismiss(); switchServer(which)
            }
            .show()
    }

    /**
     * Switches streams at the current position. An out-of-range index or the server already in use
     * is ignored. While a preroll is running, play is told not to start, so the ad keeps the video
     * held.
     */
    private fun switchServer(which: Int) {
        val item = queue.items[index]
        val stream = item.servers.getOrNull(which) ?: return
        if (which == server) return
        val at = player.exo.currentPosition
        server = which
        binding.serverBtn.text = stream.name
        servers.set(
            item.servers.drop(1).mapIndexed { i, s -> Category(i + 1, s.name) },
            item.servers.firstOrNull()?.name ?: "",
            server,
        )
        player.play(stream.url, stream.type, at, !preroll.running)
    }

    /**
     * Saves progress only when the duration is known, so a stream that has not loaded yet does not
     * overwrite a stored position.
     */
    private fun savePosition() {
        val dur = player.exo.duration
        if (dur > 0) Prefs.savePosition(queue.items[index].id, player.exo.currentPosition, dur, true)
    }

    /**
     * For series it brings the series screen forward with the current episode id, reusing an
     * existing instance through CLEAR_TOP and SINGLE_TOP, then closes the player.
     */
    private fun finishPlayer() {
        savePosition()
        if (queue.isSeries) {
            startActivity(
                Intent(this, SeriesActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("ep", queue.items[index].id)
            )
        }
        finish()
    }

    /**
     * Hands queue, index and server to PlayerSession and finishes with only a fade. Because
     * minimizing is set first, onStop does not pause and onDestroy does not stop the session, so
     * playback can continue elsewhere.
     */
    private fun minimize() {
        if (minimizing) return
        preroll.skip()
        savePosition()
        minimizing = true
        PlayerSession.minimize(queue, index, server)
        finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    /**
     * Hit-tests the raw screen coordinates against the player holder's on-screen bounds, edges
     * included.
     */
    private fun insidePlayer(ev: MotionEvent): Boolean {
        val loc = IntArray(2)
        binding.playerHolder.getLocationOnScreen(loc)
        return ev.rawX >= loc[0] && ev.rawX <= loc[0] + binding.playerHolder.width &&
            ev.rawY >= loc[1] && ev.rawY <= loc[1] + binding.playerHolder.height
    }

    /**
     * Side chosen on touch-down, -1 for the left half and 1 for the right, or 0 when no hold is
     * armed.
     */
    private var holdSide = 0
    /**
     * Nonzero only while a hold-seek is active; its sign gives the seek direction, and handleHold
     * consumes touches while it is set.
     */
    private var holdDir = 0
    private var holdWasPlaying = false
    private var holdDownX = 0f
    private var holdDownY = 0f
    /**
     * Down time of the gesture, reused so the synthetic cancel in startHold belongs to the same
     * gesture.
     */
    private var holdDownTime = 0L
    /**
     * Position the hold has reached. It is tracked separately because seeks in CLOSEST_SYNC mode
     * may land elsewhere.
     */
    private var holdTarget = 0L
    private var holdTicks = 0
    /**
     * Posted after the long-press timeout and removed if the finger moves beyond slop, a second
     * finger lands, or the touch ends first.
     */
    private val holdStart = Runnable { startHold() }

    /**
     * Raw Y where a drag-down may begin, or -1 when the touch started outside the player's
     * vertical range.
     */
    private var dragDownY = -1f
    private var dragDownX = 0f
    private var draggingDown = false

    private val holdTick = object : Runnable {
        override fun run() { stepHold(); handler.postDelayed(this, HOLD_TICK_MS) }
    }

    // Long-press on the left or right half of the player seeks backward or forward until release.
    private fun handleHold(ev: MotionEvent): Boolean {
        // Returns true while a hold is active, so dispatchTouchEvent keeps the event from the
        // views.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                handler.removeCallbacks(holdStart)
                holdSide = 0
                // A hold is not armed while the next-episode box is showing, so taps on its
                // buttons still go through.
                if (insidePlayer(ev) && binding.nextBox.visibility != View.VISIBLE) {
                    val exo = player.exo
                    // With an unknown duration nothing is armed and the touch passes on.
                    if (exo.duration <= 0) return holdDir != 0
                    val loc = IntArray(2)
                    binding.playerHolder.getLocationOnScreen(loc)
                    val x = ev.rawX - loc[0]
                    // Splits at the holder's midpoint. Example: on a 1080 px wide holder, x=700
                    // seeks forward and x=300 seeks back.
                    holdSide = if (x > binding.playerHolder.width / 2f) 1 else -1
                    holdDownX = ev.rawX
                    holdDownY = ev.rawY
                    holdDownTime = ev.downTime
                    handler.postDelayed(holdStart, ViewConfiguration.getLongPressTimeout().toLong())
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (holdDir != 0) return true
                val slop = ViewConfiguration.get(this).scaledTouchSlop
                if (abs(ev.rawX - holdDownX) > slop ||
                    abs(ev.rawY - holdDownY) > slop) {
                    handler.removeCallbacks(holdStart)
                }
            }
            // A second finger cancels a pending hold but not one already running.
            MotionEvent.ACTION_POINTER_DOWN -> if (holdDir == 0) handler.removeCallbacks(holdStart)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(holdStart)
                if (holdDir != 0) { endHold(); return true }
            }
        }
        return holdDir != 0
    }

    /**
     * Starts the hold only if it is still valid: a side was armed, duration is known, and no PiP,
     * minimize or preroll is in progress.
     */
    private fun startHold() {
        val exo = player.exo
        if (holdSide == 0 || exo.duration <= 0 || isInPip() || minimizing) return
        if (preroll.running) return
        holdDir = holdSide
        val now = SystemClock.uptimeMillis()
        // Sends a cancel through the normal dispatch so the player view drops the press that began
        // the hold and does not act on it as a tap when the finger lifts.
        val cancel = MotionEvent.obtain(holdDownTime, now, MotionEvent.ACTION_CANCEL, holdDownX, holdDownY, 0)
        super.dispatchTouchEvent(cancel)
        cancel.recycle()
        binding.player.playerView.hideController()
        binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        holdWasPlaying = exo.playWhenReady
        exo.pause()
        // Nearest-keyframe seeking is used so the repeated seeks return quickly; endHold restores
        // exact seeking.
        exo.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        holdTarget = exo.currentPosition
        holdTicks = 0
        binding.holdIcon.setImageResource(
            if (holdDir > 0) R.drawable.ic_fast_forward else R.drawable.ic_fast_rewind,
        )
        (binding.holdHint.layoutParams as FrameLayout.LayoutParams).gravity =
            (if (holdDir > 0) Gravity.RIGHT else Gravity.LEFT) or Gravity.CENTER_VERTICAL
        // Reassigning the same params object requests a new layout so the changed gravity takes
        // effect.
        binding.holdHint.layoutParams = binding.holdHint.layoutParams
        binding.holdHint.alpha = 0f
        binding.holdHint.show(true)
        binding.holdHint.animate().alpha(1f).setDuration(120).start()
        handler.post(holdTick)
    }

    /**
     * One seek step that speeds up the longer the press lasts. Ticks 1–14 move 2 s, ticks 15–34
     * move 5 s, and later ticks move 10 s. Example: the first 14 ticks (about 1.8 s of holding)
     * cover 28 s. The target is clamped between 0 and one second before the end.
     */
    private fun stepHold() {
        val exo = player.exo
        val dur = exo.duration.takeIf { it > 0 } ?: return
        holdTicks++
        val step = when { holdTicks < 15 -> 2_000L; holdTicks < 35 -> 5_000L; else -> 10_000L }
        // For media shorter than one second the upper bound is raised to 0, so the target stays at
        // 0.
        holdTarget = (holdTarget + holdDir * step).coerceIn(0L, (dur - 1_000).coerceAtLeast(0L))
        exo.seekTo(holdTarget)
        binding.holdTime.text = (if (holdDir > 0) "⏩ " else "⏪ ") +
            AppTime.duration(holdTarget) + " / " + AppTime.duration(dur)
        binding.holdIcon.animate().cancel()
        binding.holdIcon.scaleX = 1.12f
        binding.holdIcon.scaleY = 1.12f
        binding.holdIcon.animate().scaleX(1f).scaleY(1f).setDuration(110).start()
    }

    /**
     * Stops the ticks and makes a final exact seek to the target. Playback resumes only if it was
     * playing when the hold began, and the reached position is saved.
     */
    private fun endHold() {
        handler.removeCallbacks(holdTick)
        holdDir = 0
        val exo = player.exo
        exo.setSeekParameters(SeekParameters.DEFAULT)
        exo.seekTo(holdTarget)
        if (holdWasPlaying) exo.play()
        binding.holdHint.animate().alpha(0f).setDuration(250)
            .withEndAction { binding.holdHint.show(false) }.start()
        savePosition()
    }

    /**
     * The hold gesture is checked first, unless a drag-down is already in progress.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!isInPip() && !minimizing &&
            !draggingDown && handleHold(ev)
        ) return true
        // Dragging the player down shrinks it; releasing far enough minimizes it.
        if (!fullscreen && !isInPip() && !minimizing) {
            val holder = binding.playerHolder
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val loc = IntArray(2)
                    holder.getLocationOnScreen(loc)
                    // Only the vertical range is tested, so a drag can begin anywhere across the
                    // width at the player's height.
                    val inside = ev.rawY >= loc[1] && ev.rawY <= loc[1] + holder.height
                    dragDownY = if (inside) ev.rawY else -1f
                    dragDownX = ev.rawX
                    draggingDown = false
                }
                MotionEvent.ACTION_MOVE -> if (dragDownY >= 0f) {
                    val dy = ev.rawY - dragDownY
                    val dx = ev.rawX - dragDownX
                    // A drag starts after more than 24 dp downward that is also mostly vertical
                    // (dy above 1.5 × |dx|). A cancel then goes to the views and any pending hold
                    // is dropped.
                    if (!draggingDown && dy > dpPx(24) && dy > abs(dx) * 1.5f) {
                        draggingDown = true
                        handler.removeCallbacks(holdStart)
                        val cancel = MotionEvent.obtain(ev)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        super.dispatchTouchEvent(cancel)
                        cancel.recycle()
                    }
                    if (draggingDown) {
                        val shown = dy.coerceAtLeast(0f)
                        // Shrinks with distance and stops at 45 %. Example: a 1000 px page and a
                        // 280 px drag give 1 − 280/1400 = 0.8 scale, with the holder moved down
                        // 210 px.
                        val scale = (1f - shown / (binding.page.height.coerceAtLeast(1) * 1.4f))
                            .coerceIn(0.45f, 1f)
                        // The pivot is the top-right corner, so the player shrinks toward that
                        // corner.
                        holder.pivotX = holder.width.toFloat()
                        holder.pivotY = 0f
                        holder.scaleX = scale
                        holder.scaleY = scale
                        holder.translationY = shown * 0.75f
                        // The info panel fades out fully over 220 dp of drag.
                        binding.infoScroll.alpha = (1f - shown / dpPx(220)).coerceIn(0f, 1f)
                        return true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (draggingDown) {
                    draggingDown = false
                    val dy = (ev.rawY - dragDownY)
                    dragDownY = -1f
                    // Only a real release past 110 dp minimizes; a cancel or a shorter drag
                    // animates the player back.
                    if (ev.actionMasked == MotionEvent.ACTION_UP && dy > dpPx(110)) {
                        minimize()
                    } else {
                        holder.animate().scaleX(1f).scaleY(1f).translationY(0f).setDuration(180).start()
                        binding.infoScroll.animate().alpha(1f).setDuration(180).start()
                    }
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Converts dp to pixels as a float using the display density.
     */
    private fun dpPx(v: Int) = v * resources.displayMetrics.density

    private var fullscreen = false

    /**
     * Fullscreen locks to sensor landscape, and leaving it frees orientation again. The layout is
     * also applied at once, without waiting for the rotation.
     */
    private fun setFullscreen(on: Boolean) {
        requestedOrientation = if (on) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        applyFullscreen(on)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation decides fullscreen except in PiP, where the window size alone must not
        // change the layout.
        if (!isInPip()) applyFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Hides the info panel, swaps the fullscreen icon, resizes the player and shows or hides the
     * system bars. Edge-to-edge drawing is used only in fullscreen.
     */
    private fun applyFullscreen(on: Boolean) {
        fullscreen = on
        binding.infoScroll.show(!on && !isInPip())
        player.controller(R.id.fullscreenBtn)?.let {
            (it as? ImageView)?.setImageResource(
                if (on) R.drawable.ic_fullscreen_exit else R.drawable.ic_fullscreen,
            )
        }
        sizePlayer()
        // Sizes again after the next layout pass, when the page's width reflects the new
        // configuration.
        binding.page.post { sizePlayer() }
        WindowCompat.setDecorFitsSystemWindows(window, !on)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            if (on) {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            } else show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * In fullscreen or PiP the holder fills the remaining space. Otherwise its height is 16:9 of
     * the page width, or of the screen width before the page is measured. Example: width 1080
     * gives height 607.
     */
    private fun sizePlayer() {
        val full = fullscreen || isInPip()
        val width = binding.page.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        (binding.playerHolder.layoutParams as LinearLayout.LayoutParams).apply {
            height = if (full) LinearLayout.LayoutParams.MATCH_PARENT else width * 9 / 16
            weight = if (full) 1f else 0f
        }
        binding.playerHolder.layoutParams = binding.playerHolder.layoutParams
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the bars again when focus comes back, for example after a dialog, since they may
        // have reappeared.
        if (hasFocus && fullscreen) {
            WindowInsetsControllerCompat(window, window.decorView)
                .hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun isInPip(): Boolean = isInPictureInPictureMode

    private fun enterPip() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Any exception from entering PiP is swallowed, so the button simply does nothing.
        runCatching {
            enterPictureInPictureMode(
                PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build(),
            )
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Leaving the app enters PiP only while video is actually playing.
        if (player.exo.isPlaying) enterPip()
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // In PiP only the video is shown: controls, top bar, info panel and skip button are hidden
        // and the player is resized.
        player.setControlsVisible(!isInPictureInPictureMode)
        binding.topBar.show(!isInPictureInPictureMode)
        binding.infoScroll.show(!isInPictureInPictureMode && !fullscreen)
        if (isInPictureInPictureMode) binding.skipBtn.show(false)
        sizePlayer()
    }

    /**
     * Ends any running hold and saves progress. Playback keeps going in PiP or while minimizing;
     * otherwise the preroll is cancelled and the player paused.
     */
    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(holdStart)
        if (holdDir != 0) endHold()
        savePosition()
        if (!isInPictureInPictureMode && !minimizing) {
            if (::preroll.isInitialized) preroll.cancel()
            player.exo.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending ticker, countdown and hold runnable so none runs after destruction.
        handler.removeCallbacksAndMessages(null)
        if (::preroll.isInitialized) preroll.cancel()
        if (::player.isInitialized) {
            player.release()
            // The shared session is stopped only on a real close: not while minimizing, not during
            // a configuration change, and only if it still owns this activity's ExoPlayer.
            if (!minimizing && !isChangingConfigurations &&
                PlayerSession.exo === player.exo) PlayerSession.stop()
        }
    }
}
