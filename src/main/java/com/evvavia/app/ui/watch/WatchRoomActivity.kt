/*
 * Runs one watch-together room, identified by the code passed in the intent, from the entry gate
 * through shared playback to the end. loadRoom fetches the room and showRoom picks a gate card,
 * the room view or the ended box from the caller's status. enterRoom starts a poll loop on the
 * main-thread handler: each poll reschedules itself ~2 s later, and applyPoll updates the members,
 * the chat and the player until the status changes, the episode changes or the room ends. The
 * host's controls post sync or episode actions, and a one-second ticker refreshes the time labels.
 * onStop clears every pending callback, and onStart calls loadRoom again.
 */
package com.evvavia.app.ui.watch

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.ChatMessage
import com.evvavia.app.data.PollResponse
import com.evvavia.app.data.RoomInfo
import com.evvavia.app.data.RoomMember
import com.evvavia.app.databinding.ActivityWatchRoomBinding
import com.evvavia.app.databinding.ItemChatBinding
import com.evvavia.app.databinding.ItemMemberBinding
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.dp
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toast
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.app.ui.detail.SeriesActivity
import com.evvavia.app.ui.player.PlayerSession
import com.evvavia.app.ui.player.VideoPlayer
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * صالة "نشاهد معاً". The gate comes first (an invite to accept, a friend's room to ask to join, or
 * a request waiting for the host); members watch one shared player kept in step by polling every
 * ~2 s, with the host's controls, the members list and the chat.
 */
class WatchRoomActivity : AppCompatActivity() {

    /**
     * EXTRA_CODE names the intent extra that carries the room code, and POLL_MS is the delay
     * between two polls.
     */
    companion object {
        const val EXTRA_CODE = "code"
        private const val POLL_MS = 2_000L
    }

    /**
     * The room code sent with every request; the activity finishes if the extra is absent.
     */
    internal lateinit var code: String
    /**
     * Set only by showEnded. Once it is true, poll returns at once and stops rescheduling, and no
     * shown code clears it again.
     */
    internal var ended = false
    /**
     * Runs pollTick, waitTick, ticker and the bubble removals, so one
     * removeCallbacksAndMessages(null) call stops them all together.
     */
    internal val handler = Handler(Looper.getMainLooper())

    private lateinit var b: ActivityWatchRoomBinding
    private var room: RoomInfo? = null
    private var player: VideoPlayer? = null
    /**
     * Holds "movieId|url" of the stream last started; enterRoom restarts playback only when this
     * key changes.
     */
    private var streamKey: String? = null
    private var inRoom = false
    private var isHost = false
    /**
     * The caller's user id from the last poll, used to style its own chat rows and to leave its
     * own messages out of the unread count.
     */
    private var me = 0
    /**
     * The highest chat id received so far; it is sent with each poll and used to drop messages
     * that were already added.
     */
    private var lastMsg = 0
    /**
     * Stops requests from overlapping when the scheduled tick and a direct poll() call, after chat
     * or a request answer, arrive together.
     */
    private var polling = false
    /**
     * Set on each loadRoom so that the first poll afterwards aligns even the host's player with
     * the server once; later polls leave the host's player alone.
     */
    private var resync = true
    /**
     * True while the seek bar is being dragged, so that showTime does not move the thumb or
     * overwrite its label.
     */
    private var seeking = false
    /**
     * 0 is the control box, 1 the members list and 2 the chat.
     */
    private var tab = 0
    private var unreadChat = 0
    private var fullscreen = false
    /**
     * Ids of members whose join request the host has already been told about. add returns false
     * for a repeat, so each requester is toasted once per activity instance.
     */
    private val requestsSeen = mutableSetOf<Int>()

    private val chat = ChatAdapter()
    private val members = MemberAdapter { m, accept -> respondRequest(m, accept) }

    /**
     * Each tick launches one poll coroutine; poll itself posts the next tick.
     */
    private val pollTick = Runnable { lifecycleScope.launch { poll() } }
    private val waitTick = object : Runnable {
        // Hands its own instance to pollForHost, so that the same runnable can be posted again
        // while the request waits.
        override fun run() { val again = this; lifecycleScope.launch { pollForHost(again) } }
    }
    /**
     * Reposts itself every second until the handler's callbacks are cleared.
     */
    private val ticker = object : Runnable {
        override fun run() { showTime(); handler.postDelayed(this, 1_000) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityWatchRoomBinding.inflate(layoutInflater)
        setContentView(b.root)
        // Finishes and returns before any setup, so no lateinit field is used while the code is
        // missing.
        code = intent.getStringExtra(EXTRA_CODE) ?: run { finish(); return }

        b.top.back.setOnClickListener { finish() }
        b.top.topTitle.text = getString(R.string.watch_together)
        b.top.topAction.show(false)
        b.gateClose.setOnClickListener { finish() }
        b.endedClose.setOnClickListener { finish() }

        b.members.layoutManager = LinearLayoutManager(this)
        b.members.adapter = members
        b.messages.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        b.messages.adapter = chat
        b.tabControl.setOnClickListener { selectTab(0) }
        b.tabPeople.setOnClickListener { selectTab(1) }
        b.tabChat.setOnClickListener { selectTab(2) }
        b.send.setOnClickListener { sendChat() }
        // Consumes only IME_ACTION_SEND; other editor actions return false and get the default
        // handling.
        b.chatInput.setOnEditorActionListener { _, id, _ -> (id == EditorInfo.IME_ACTION_SEND).also { if (it) sendChat() } }

        b.playPause.setOnClickListener {
            val exo = player?.exo ?: return@setOnClickListener
            // Toggles locally first; sendSync then posts the new state and position.
            exo.playWhenReady = !exo.playWhenReady
            showPlaying(exo.playWhenReady)
            sendSync()
        }
        b.back10.setOnClickListener { seekBy(-10) }
        b.back60.setOnClickListener { seekBy(-60) }
        b.fwd10.setOnClickListener { seekBy(10) }
        b.fwd60.setOnClickListener { seekBy(60) }
        // Progress is in seconds. A user drag updates only the label, and the actual seek happens
        // on release.
        b.seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(s: SeekBar, p: Int, fromUser: Boolean) {
                if (fromUser) b.seekTime.text = DateUtils.formatElapsedTime(p.toLong())
            }
            override fun onStartTrackingTouch(s: SeekBar) { seeking = true }
            override fun onStopTrackingTouch(s: SeekBar) {
                seeking = false
                // Seconds to milliseconds, e.g. progress 95 seeks to 95000 ms.
                player?.exo?.seekTo(s.progress * 1_000L)
                sendSync()
            }
        })
        b.prevEp.setOnClickListener { stepEpisode(-1) }
        b.nextEp.setOnClickListener { stepEpisode(1) }
        b.pickEp.setOnClickListener { pickEpisode() }

        b.endRoom.setOnClickListener {
            MaterialAlertDialogBuilder(this)
                .setTitle("إنهاء الغرفة؟")
                .setMessage("ستنتهي المشاهدة عند جميع الأعضاء.")
                .setPositiveButton("إنهاء") { _, _ -> lifecycleScope.launch { confirmEndRequest() } }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        b.leaveRoom.setOnClickListener {
            MaterialAlertDialogBuilder(this)
                .setTitle("مغادرة الغرفة؟")
                .setMessage("ستخرج من المشاهدة الجماعية.")
                .setPositiveButton("مغادرة") { _, _ -> lifecycleScope.launch { confirmLeaveRequest() } }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        b.fullBtn.setOnClickListener { setFullscreen(!fullscreen) }
        b.chatBtn.setOnClickListener { showSideChat(b.sideChat.visibility != View.VISIBLE) }
        // The fullscreen-only chat button, the side panel and the ended box start hidden.
        b.chatBtn.show(false)
        b.sideChat.show(false)
        b.endedBox.show(false)
        selectTab(0)
    }

    override fun onStart() {
        super.onStart()
        // Every return to the screen reloads the room, so the state is taken fresh from the server.
        loadRoom()
    }

    override fun onStop() {
        super.onStop()
        // Stops polling, waiting, the ticker and pending bubble removals; onStart's loadRoom
        // restarts what is needed.
        handler.removeCallbacksAndMessages(null)
        player?.exo?.pause()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        player?.release()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // While in the room, rotating to landscape switches to the fullscreen layout and rotating
        // to portrait leaves it, without changing requestedOrientation.
        if (inRoom) applyFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /** Fetches the room and shows the gate, the room, or the ended box for the caller's status. */
    internal fun loadRoom() {
        // Drops the old loop's ticks, so only the ticks that enterRoom posts afterwards keep
        // running.
        handler.removeCallbacksAndMessages(null)
        resync = true
        // The loading card appears only outside the room, so a reload in the room keeps the player
        // on screen.
        if (!inRoom) gate("⏳", getString(R.string.loading), "", progress = true)
        lifecycleScope.launch {
            // An exception or a failed request becomes null and shows the network error with a
            // retry button.
            val r = runCatching { Api.watch.room(code) }.getOrNull()
            val info = r?.room
            when {
                r == null -> gate("⚠️", getString(R.string.error_network), "", getString(R.string.retry), reloadRoomAction())
                // A refusal from the server: "private" gets its own sentence, any other error text
                // is shown as it is, and no text is shown when the error is null.
                !r.ok || info == null -> gate("🔒", "لا يمكن فتح هذه الغرفة",
                    if (r.error == "private") "هذه الغرفة خاصة بالمضيف وأصدقائه." else r.error ?: "")
                else -> showRoom(info)
            }
        }
    }

    internal fun respondInvite(accept: Boolean) {
        lifecycleScope.launch { sendInviteResponse(accept) }
    }

    internal fun requestJoin() {
        lifecycleScope.launch {
            val r = runCatching { Api.watch.post(mapOf("action" to "request_join", "room" to code)) }.getOrNull()
            if (r == null || !r.ok) toast("⚠️ " + (r?.error ?: getString(R.string.error_network)))
            // Reloads in both cases, so the gate follows whatever status the server now reports.
            loadRoom()
        }
    }

    /** Opens the room's title on its own page instead of waiting for the host. */
    internal fun watchAlone() {
        // Without room data there is nothing to open, so the screen just closes.
        val r = room ?: run { finish(); return }
        startActivity(when (r.kind) {
            "channel" -> Intent(this, MainActivity::class.java).putExtra("channel", r.channelId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            "series" -> Intent(this, SeriesActivity::class.java).putExtra("id", r.seriesId).putExtra("ep", r.movieId)
            else -> Intent(this, MovieActivity::class.java).putExtra("id", r.movieId)
        })
        finish()
    }

    private fun showRoom(info: RoomInfo) {
        room = info
        b.gatePoster.load(info.image)
        val host = info.host?.name ?: ""
        when {
            // An inactive room or the "ended" status wins over every other status.
            !info.active || info.status == "ended" -> showEnded()
            info.status == "host" || info.status == "joined" -> enterRoom(info)
            info.status == "invited" -> gate("💌", info.title, "$host يدعوك لمشاهدة \"${info.title}\" معاً.",
                "✅ قبول", acceptInviteAction(), "رفض", declineInviteAction())
            info.status == "friend" -> gate("🙋", info.title, "$host يشاهد \"${info.title}\" الآن. اطلب الانضمام إليه.",
                "🙋 طلب الانضمام", requestJoinAction(), getString(R.string.cancel), ::finish)
            info.status == "requested" -> {
                gate("⏳", info.title, "بانتظار موافقة $host على طلبك…", "🎬 شاهد وحدك", watchAloneAction(),
                    "خروج", { lifecycleScope.launch { leaveWaitingRoom() } }, progress = true)
                // A pending request is checked again by waitTick, first after 3 s.
                handler.postDelayed(waitTick, 3_000L)
            }
            else -> gate("🚫", info.title, "لم تعد عضواً في هذه الغرفة.", "🎬 شاهد وحدك", watchAloneAction(),
                getString(R.string.cancel), ::finish)
        }
    }

    /**
     * One card serves every state outside the room. A button shows only when its label is
     * non-null, and both listeners are replaced on each call, so an earlier state's actions cannot
     * fire.
     */
    private fun gate(icon: String, title: String, text: String, yes: String? = null, onYes: (() -> Unit)? = null,
                     no: String? = null, onNo: (() -> Unit)? = null, progress: Boolean = false) {
        b.gate.show(true); b.main.show(false); b.endedBox.show(false)
        b.gateIcon.text = icon
        b.gateTitle.text = title
        b.gateText.text = text
        b.gateText.show(text.isNotEmpty())
        b.gateProgress.show(progress)
        b.gateYes.show(yes != null); b.gateYes.text = yes
        b.gateYes.setOnClickListener { onYes?.invoke() }
        b.gateNo.show(no != null); b.gateNo.text = no
        b.gateNo.setOnClickListener { onNo?.invoke() }
    }

    private fun enterRoom(info: RoomInfo) {
        b.gate.show(false); b.endedBox.show(false); b.main.show(true)
        // The role is taken again on every entry, so a reload can turn the host controls on or
        // off.
        isHost = info.status == "host"
        b.top.topTitle.text = "👥 " + info.title
        b.roomTitle.text = info.title
        b.roomSub.text = info.subtitle ?: ""
        b.roomSub.show(!info.subtitle.isNullOrBlank())
        b.hostAvatar.loadCircle(info.host?.avatar)
        b.liveLine.show(info.isLive)
        b.roomTime.show(!info.isLive)
        b.hostControls.show(isHost); b.guestInfo.show(!isHost)
        b.seek.show(!info.isLive); b.seekButtons.show(!info.isLive); b.seekTime.show(!info.isLive)
        // The index is -1 when movieId is not in the list; then both step buttons are disabled and
        // the label falls back to the generic text. With 5 episodes and i = 4, only prev is
        // enabled.
        val i = info.episodes.indexOfFirst { it.id == info.movieId }
        b.episodeBox.show(isHost && info.episodes.isNotEmpty())
        b.prevEp.isEnabled = i > 0; b.prevEp.alpha = if (i > 0) 1f else 0.4f
        b.nextEp.isEnabled = i >= 0 && i < info.episodes.size - 1
        b.nextEp.alpha = if (b.nextEp.isEnabled) 1f else 0.4f
        b.pickEp.text = info.episodes.getOrNull(i)?.let { "الموسم ${it.season} · الحلقة ${it.episode} ▾" } ?: "الحلقات ▾"
        b.endRoom.show(isHost); b.leaveRoom.show(!isHost)

        // One player is created and then reused on every later reload of the room.
        val p = player ?: VideoPlayer(this, b.player).also { player = it; it.setControlsVisible(false) }
        p.setLogo(info.logo)
        val s = info.stream
        if (s == null || s.url.isBlank()) toast("لا يوجد رابط بث.")
        // A new title (another episode) starts again even when its stream has the same address.
        else if ("${info.movieId}|${s.url}" != streamKey) {
            streamKey = "${info.movieId}|${s.url}"
            // Starts at 0 without playing; the next poll's follow, forced by resync, sets the real
            // position and play state.
            p.play(s.url, s.type, 0, autoplay = false)
        }
        inRoom = true
        // Both loops start at once; loadRoom has already removed any earlier copies.
        handler.post(pollTick)
        handler.post(ticker)
    }

    private suspend fun poll() {
        // Skips the call while a request is in flight or after the room has ended.
        if (polling || ended) return
        polling = true
        val d = runCatching { Api.watch.poll(code, lastMsg) }.getOrNull()
        polling = false
        // The result is dropped if the room ended or the screen stopped during the request; the
        // loop then stays stopped until onStart.
        if (ended || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        // A failed or refused poll still reschedules. A false result from applyPoll ends this
        // loop, because loadRoom or showEnded has taken over.
        if (d != null && d.ok && !applyPoll(d)) return
        // Removes any pending tick first, so a direct poll() call never leaves two ticks queued.
        handler.removeCallbacks(pollTick)
        handler.postDelayed(pollTick, POLL_MS)
    }

    /** Applies one poll; false when the room view is left (ended, status changed, new episode). */
    private fun applyPoll(d: PollResponse): Boolean {
        if (d.ended) { showEnded(); return false }
        // Any status other than host or joined leaves the room view, and loadRoom then shows the
        // matching gate.
        if (d.status != null && d.status != "host" && d.status != "joined") { inRoom = false; loadRoom(); return false }
        me = d.me
        members.set(d.members, isHost)
        // The count leaves out members who are still asking to join.
        b.tabPeople.text = "👥 ${d.members.count { it.status != "requested" }}"
        if (isHost) d.members.filter { it.status == "requested" && requestsSeen.add(it.id) }
            .forEach { toast("🙋 ${it.name} يطلب الانضمام") }

        // Only ids above lastMsg are added. For example, with lastMsg 40 and ids 39, 41 and 42,
        // the ids 41 and 42 are appended and lastMsg becomes 42.
        val fresh = d.messages.filter { it.id > lastMsg }
        if (fresh.isNotEmpty()) {
            lastMsg = fresh.maxOf { it.id }
            chat.add(fresh, me)
            b.messages.scrollToPosition(chat.itemCount - 1)
            val others = fresh.filter { it.user != me }
            // While d.first is set, the messages are added without a badge, bubbles or sound.
            if (!d.first && others.isNotEmpty()) {
                if (!chatOpen()) { unreadChat += others.size; showBadge() }
                if (fullscreen && b.sideChat.visibility != View.VISIBLE) others.forEach { bubble(it) }
                // The sound player releases itself when it finishes, and runCatching keeps a sound
                // failure from breaking the poll.
                runCatching { MediaPlayer.create(this, R.raw.chat_message)?.apply { setOnCompletionListener { it.release() }; start() } }
            }
        }
        b.chatEmpty.show(chat.itemCount == 0)

        val r = room
        // A different non-zero movieId means the room now plays another title, so the whole room
        // is reloaded; a zero movieId is ignored.
        if (r != null && d.movieId != 0 && d.movieId != r.movieId) { loadRoom(); return false }
        // Guests follow every poll; the host follows only the first poll after a reload.
        if (!isHost || resync) follow(d)
        resync = false
        b.guestState.text = when {
            !d.hostOnline -> "⚠️ المضيف غير متصل الآن"
            d.playing -> "▶ المضيف يشغّل العرض"
            else -> "⏸ أوقف المضيف العرض مؤقتاً"
        }
        return true
    }

    /** Plays or pauses as the room does, at its position aged from state_ms to server_ms. */
    private fun follow(d: PollResponse) {
        val exo = player?.exo ?: return
        if (!d.live) {
            // A playing room's position is aged by the elapsed server time. For example, position
            // 100 with serverMs − stateMs = 3500 gives a target of 103.5; at 102.0 the drift is
            // 1.5, so no seek happens. A negative gap counts as 0.
            val target = d.position + if (d.playing) (d.serverMs - d.stateMs).coerceAtLeast(0) / 1000.0 else 0.0
            if (abs(exo.currentPosition / 1000.0 - target) > 2.0) exo.seekTo((target * 1000).toLong())
        }
        // PlayerSession.pause() is called only on the switch from paused to playing, and only when
        // this room's player is not PlayerSession's exo.
        if (d.playing && !exo.playWhenReady && exo !== PlayerSession.exo) PlayerSession.pause()
        exo.playWhenReady = d.playing
        showPlaying(d.playing)
    }

    private fun showPlaying(playing: Boolean) =
        b.playPause.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)

    private fun showTime() {
        val exo = player?.exo ?: return
        val pos = exo.currentPosition / 1000
        // An unknown or zero duration becomes 0; the seek range then has no length and the label
        // shows only the position.
        val dur = exo.duration.takeIf { it > 0 }?.div(1000) ?: 0L
        if (!seeking) { b.seek.max = dur.toInt(); b.seek.progress = pos.toInt() }
        val t = DateUtils.formatElapsedTime(pos) + if (dur > 0) " / " + DateUtils.formatElapsedTime(dur) else ""
        if (!seeking) b.seekTime.text = t
        b.roomTime.text = t
    }

    private fun sendSync() {
        val exo = player?.exo ?: return
        // Sends "1" or "0" and the position in seconds with one decimal; Locale.US keeps a point
        // as the separator, e.g. "83.4".
        val fields = mapOf("action" to "sync", "room" to code, "playing" to if (exo.playWhenReady) "1" else "0",
            "position" to String.format(Locale.US, "%.1f", exo.currentPosition / 1000.0))
        // Fire and forget: an error is swallowed and the next poll shows the server state.
        lifecycleScope.launch { runCatching { Api.watch.post(fields) } }
    }

    private fun seekBy(sec: Int) {
        val exo = player?.exo ?: return
        // Clamped at 0 when seeking back; a forward seek is not limited here.
        exo.seekTo((exo.currentPosition + sec * 1_000L).coerceAtLeast(0))
        sendSync()
    }

    private fun stepEpisode(delta: Int) {
        val r = room ?: return
        val i = r.episodes.indexOfFirst { it.id == r.movieId }
        // A current episode that is not in the list, or a step past either end, sends nothing.
        if (i >= 0) r.episodes.getOrNull(i + delta)?.let { sendEpisode(it.id) }
    }

    private fun pickEpisode() {
        val eps = room?.episodes ?: return
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.seasons_episodes)
            .setItems(eps.map { "الموسم ${it.season} · الحلقة ${it.episode}" + (it.title?.let { t -> " · $t" } ?: "") }
                .toTypedArray()) { _, i -> sendEpisode(eps[i].id) }
            .show()
    }

    private fun sendEpisode(id: Int) {
        lifecycleScope.launch {
            val r = runCatching {
                Api.watch.post(mapOf("action" to "episode", "room" to code, "episode_id" to id.toString()))
            }.getOrNull()
            // On success loadRoom runs, and enterRoom then starts the new episode's stream because
            // streamKey changes.
            if (r != null && r.ok) loadRoom() else toast("⚠️ " + (r?.error ?: getString(R.string.error_network)))
        }
    }

    private fun respondRequest(m: RoomMember, accept: Boolean) {
        lifecycleScope.launch {
            val r = runCatching {
                Api.watch.post(mapOf("action" to "respond_request", "room" to code, "user" to m.id.toString(),
                    "accept" to if (accept) "1" else "0"))
            }.getOrNull()
            if (r == null || !r.ok) toast("⚠️ " + (r?.error ?: getString(R.string.error_network)))
            // Polls at once so the member list shows the answer without waiting for the next tick.
            poll()
        }
    }

    private fun sendChat() {
        val text = b.chatInput.text.toString().trim()
        if (text.isEmpty()) return
        // Disabled during the request to prevent a double send; the text is cleared only on
        // success, so a failed message stays ready to retry.
        b.send.isEnabled = false
        lifecycleScope.launch {
            val r = runCatching { Api.watch.post(mapOf("action" to "chat", "room" to code, "text" to text)) }.getOrNull()
            b.send.isEnabled = true
            if (r != null && r.ok) { b.chatInput.setText(""); poll() }
            else toast("⚠️ " + (r?.error ?: getString(R.string.error_network)))
        }
    }

    private fun showEnded() {
        // Pauses the player and clears every pending callback; the ended box then replaces the
        // gate.
        ended = true
        handler.removeCallbacksAndMessages(null)
        player?.exo?.pause()
        b.gate.show(false)
        b.endedBox.show(true)
    }

    private fun selectTab(i: Int) {
        tab = i
        b.controlBox.show(i == 0); b.members.show(i == 1); b.chatHolder.show(i == 2)
        b.tabControl.isSelected = i == 0; b.tabPeople.isSelected = i == 1; b.tabChat.isSelected = i == 2
        // Opening the chat tab clears the unread count.
        if (chatOpen()) { unreadChat = 0; showBadge() }
    }

    /**
     * In fullscreen the chat counts as open only while the side panel is visible; otherwise it
     * counts as open only on tab 2.
     */
    private fun chatOpen() = if (fullscreen) b.sideChat.visibility == View.VISIBLE else tab == 2

    private fun showBadge() {
        // The badge caps at "9+", e.g. 12 unread messages show "9+".
        b.chatBadge.text = if (unreadChat > 9) "9+" else unreadChat.toString()
        b.chatBadge.show(unreadChat > 0)
    }

    private fun setFullscreen(on: Boolean) {
        // Fullscreen locks to landscape, either side; leaving it lets the system choose the
        // orientation again.
        requestedOrientation = if (on) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        applyFullscreen(on)
    }

    /** Fullscreen: the player fills the screen; the chat moves to the side panel behind chatBtn. */
    private fun applyFullscreen(on: Boolean) {
        fullscreen = on
        b.top.root.show(!on); b.roomLine.show(!on); b.tabs.show(!on)
        b.controlBox.show(!on && tab == 0); b.members.show(!on && tab == 1); b.chatHolder.show(!on && tab == 2)
        b.chatBtn.show(on)
        b.fullBtn.setImageResource(if (on) R.drawable.ic_fullscreen_exit else R.drawable.ic_fullscreen)
        b.playerHolder.layoutParams = b.playerHolder.layoutParams.apply {
            // Outside fullscreen the player is 16:9 of the screen width, e.g. 1080 px wide gives
            // 1080 × 9 / 16 = 607 px with integer division.
            height = if (on) ViewGroup.LayoutParams.MATCH_PARENT else resources.displayMetrics.widthPixels * 9 / 16
        }
        // Every mode switch closes the side chat and returns the panel to its tab.
        showSideChat(false)
        // In fullscreen the content draws under the system bars, which are hidden and come back
        // only briefly after a swipe.
        WindowCompat.setDecorFitsSystemWindows(window, !on)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            if (on) {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            } else show(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun showSideChat(on: Boolean) {
        val target = if (on) b.sideChat else b.chatHolder
        // The one chat panel is moved between the two containers; it is removed from its old
        // parent first, since a view can have only one parent.
        if (b.chatPanel.parent !== target) {
            (b.chatPanel.parent as? ViewGroup)?.removeView(b.chatPanel)
            target.addView(b.chatPanel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        b.sideChat.show(on)
        // Floating bubbles are shown only in fullscreen while the side chat is closed.
        b.bubbles.show(fullscreen && !on)
        if (chatOpen()) { unreadChat = 0; showBadge() }
    }

    /** A new message floats over the video for a few seconds. */
    private fun bubble(m: ChatMessage) {
        val v = TextView(this).apply {
            text = "${m.name}: ${m.text}"
            setTextColor(getColor(R.color.white))
            setBackgroundResource(R.drawable.bg_chat_float)
            setPadding(dp(10), dp(6), dp(10), dp(6))
        }
        // At most three bubbles are shown; the oldest is removed to make room.
        if (b.bubbles.childCount >= 3) b.bubbles.removeViewAt(0)
        b.bubbles.addView(v, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(4) })
        handler.postDelayed({ b.bubbles.removeView(v) }, 6_000)
    }

    /**
     * Holds the chat as an append-only list, with each batch reported as one inserted range.
     */
    private class ChatAdapter : RecyclerView.Adapter<VH<ItemChatBinding>>() {
        private val items = mutableListOf<ChatMessage>()
        private var me = 0
        fun add(list: List<ChatMessage>, me: Int) {
            // Rows that are already bound keep the styling they got with the earlier id until they
            // are bound again.
            this.me = me
            val from = items.size
            items.addAll(list)
            notifyItemRangeInserted(from, list.size)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemChatBinding> {
            val b = ItemChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b, b.root)
        }
        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH<ItemChatBinding>, position: Int) {
            val m = items[position]
            h.b.avatar.loadCircle(m.avatar)
            h.b.name.text = (if (m.host) "👑 " else "") + m.name
            h.b.text.text = m.text
            h.b.time.text = m.time
            h.b.bubble.setBackgroundResource(if (m.user == me) R.drawable.bg_chat_me else R.drawable.bg_chat_other)
        }
    }

    /**
     * Swaps in the whole member list on every poll and redraws all its rows.
     */
    private class MemberAdapter(private val onRespond: (RoomMember, Boolean) -> Unit) :
        RecyclerView.Adapter<VH<ItemMemberBinding>>() {
        private var items: List<RoomMember> = emptyList()
        private var host = false
        fun set(list: List<RoomMember>, host: Boolean) { items = list; this.host = host; notifyDataSetChanged() }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemMemberBinding> {
            val b = ItemMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b, b.root)
        }
        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH<ItemMemberBinding>, position: Int) {
            val m = items[position]
            val ctx = h.b.root.context
            h.b.avatar.loadCircle(m.avatar)
            h.b.name.text = (if (m.host) "👑 " else "") + m.name
            h.b.status.text = when {
                m.status == "requested" -> "🙋 يطلب الانضمام"
                m.online -> "● متصل" + if (m.host) " · المضيف" else ""
                else -> "○ غير متصل" + if (m.host) " · المضيف" else ""
            }
            // The colour follows only online, so a requester who is online is also shown in teal.
            h.b.status.setTextColor(ctx.getColor(if (m.online) R.color.teal else R.color.muted))
            // The accept and decline buttons appear only to the host, and only on rows with a
            // pending request.
            val asks = host && m.status == "requested"
            h.b.accept.show(asks); h.b.decline.show(asks)
            h.b.accept.setOnClickListener { onRespond(m, true) }
            h.b.decline.setOnClickListener { onRespond(m, false) }
        }
    }
}
