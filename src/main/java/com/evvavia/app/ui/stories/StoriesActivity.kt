/*
 * The stories viewer opened by Stories.open. It pages through the stories of Stories.groups,
 * starting at the group named by the extras kind and id, with Stories.spots placed between them.
 * A story shows its image or video with a progress bar and moves on by itself; a tap on either
 * side goes back or forward. A spot counts a play when shown, a click when tapped, and can be
 * skipped once its seconds are up. The comments sheet lists, adds and deletes a story's comments.
 */
package com.evvavia.app.ui.stories

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.evvavia.app.R
import com.evvavia.app.data.Prefs
import com.evvavia.app.data.Story
import com.evvavia.app.data.StoryComment
import com.evvavia.app.data.StoryGroup
import com.evvavia.app.data.StorySpot
import com.evvavia.app.databinding.ActivityStoriesBinding
import com.evvavia.app.databinding.DialogWriteCommentBinding
import com.evvavia.app.databinding.ItemMediaCommentBinding
import com.evvavia.app.databinding.ItemStoryPageBinding
import com.evvavia.app.databinding.SheetMediaCommentsBinding
import com.evvavia.app.ui.auth.LoginActivity
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.dp
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.openBrowser
import com.evvavia.app.ui.common.requireLogin
import com.evvavia.app.ui.common.show
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Holds one flat list of pages in a ViewPager2. select makes a page current, resets the clock and
 * points the single shared ExoPlayer at it, while a tick posted every 50 ms on the main looper
 * fills the progress bar and moves on. The clock and the video run only while the screen is
 * resumed and no comments sheet is open, and runClock is where that rule is applied.
 */
class StoriesActivity : AppCompatActivity() {

    /** One page: a story of its group, or a spot placed between stories. */
    class Entry private constructor(val group: StoryGroup?, val story: Story?, private val ad: StorySpot?) {
        /**
         * A story entry always carries its group; a spot entry has neither a group nor a story.
         */
        constructor(group: StoryGroup, story: Story) : this(group, story, null)
        constructor(spot: StorySpot) : this(null, null, spot)

        val isSpot: Boolean get() = ad != null
        /**
         * Throws on a story entry, which is why type and src try story first and reach spot only
         * when story is null.
         */
        val spot: StorySpot get() = ad!!
        val type: String get() = story?.type ?: spot.type
        val src: String get() = story?.src ?: spot.src
    }

    private lateinit var b: ActivityStoriesBinding
    /**
     * Filled only in onCreate, so each position stays fixed for the adapter and for the positions
     * captured by bound pages' listeners.
     */
    private val entries = mutableListOf<Entry>()
    private val pages = PageAdapter()
    /**
     * Created by exo on the first video page, reused for every later one, and released in
     * onDestroy.
     */
    private var player: ExoPlayer? = null
    /**
     * Shared by all pages; applied to the player in select and on any sound tap.
     */
    private var muted = false
    /** Stories whose view was already counted while this viewer is open. */
    private val viewed = HashSet<Int>()

    /**
     * Starts at -1, so the first select never matches pos == current and holderAt(-1) finds no old
     * page.
     */
    private var current = -1
    /** Milliseconds the current page has been shown, counted only while running. */
    private var elapsed = 0L
    /**
     * Reset in select and runClock, so time spent paused is never added to elapsed.
     */
    private var lastTick = 0L
    private var active = false
    private var sheetOpen = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself each TICK_MS; runClock removes it before posting, so at most one copy is
     * queued.
     */
    private val tick = object : Runnable {
        override fun run() {
            step()
            handler.postDelayed(this, TICK_MS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityStoriesBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.loading.show(false)

        val kind = intent.getStringExtra("kind")
        val id = intent.getIntExtra("id", 0)
        val groups = Stories.groups
        // With no matching group indexOfFirst gives -1, coerced to 0; groups before the start are
        // not included at all.
        val start = groups.indexOfFirst { it.kind == kind && it.id == id }.coerceAtLeast(0)
        // Spots take turns, each placed once its own count of stories has passed, and only
        // between stories, never after the last one.
        var since = 0
        // Example: spots A (every 2) and B (every 3) with six stories give s1 s2 A s3 s4 s5 B s6,
        // since since resets and turn moves on only when a spot is placed.
        var turn = 0
        groups.drop(start).forEach { g ->
            g.stories.forEach { s ->
                val spot = Stories.spots.takeIf { it.isNotEmpty() }?.let { it[turn % it.size] }
                if (spot != null && spot.every > 0 && since >= spot.every) {
                    entries.add(Entry(spot))
                    since = 0
                    turn++
                }
                entries.add(Entry(g, s))
                since++
            }
        }
        // No stories from the start group on, so there is nothing to show.
        if (entries.isEmpty()) { finish(); return }

        b.pager.adapter = pages
        b.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
        // Posted so the first page is laid out and holderAt can find it; if onPageSelected already
        // chose that page, select returns at once.
        b.pager.post { select(b.pager.currentItem) }
    }

    override fun onResume() {
        super.onResume()
        active = true
        runClock()
    }

    override fun onPause() {
        // Cleared before runClock, so the tick stops and the video pauses while the screen is in
        // the background.
        active = false
        runClock()
        super.onPause()
    }

    override fun onDestroy() {
        // No step may run after the player is released.
        handler.removeCallbacks(tick)
        player?.release()
        player = null
        super.onDestroy()
    }

    /** Starts or stops the clock and the video: they run while the screen is in front and no sheet is open. */
    private fun runClock() {
        val on = active && !sheetOpen
        handler.removeCallbacks(tick)
        if (on) {
            // Restarting lastTick here keeps the paused interval out of elapsed.
            lastTick = SystemClock.uptimeMillis()
            handler.postDelayed(tick, TICK_MS)
        }
        // Nothing happens here while no video page has been shown yet, since the player is still
        // null.
        player?.playWhenReady = on
    }

    private fun exo(): ExoPlayer = player ?: ExoPlayer.Builder(this).build().also { p ->
        player = p
        p.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // The page's loading view follows buffering of the shared player.
                b.loading.show(state == Player.STATE_BUFFERING)
                // A story's video ends its page; a spot's video loops until it is skipped.
                if (state == Player.STATE_ENDED && entries.getOrNull(current)?.isSpot == false) next()
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun holderAt(pos: Int): VH<ItemStoryPageBinding>? =
        (b.pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(pos) as? VH<ItemStoryPageBinding>

    private fun select(pos: Int) {
        if (pos == current || pos !in entries.indices) return
        // The old page lets go of the shared player and its bar empties, so only the new page
        // shows the video.
        holderAt(current)?.b?.let { it.video.player = null; it.bar.progress = 0 }
        current = pos
        elapsed = 0L
        // Each page starts its own count from zero at this moment.
        lastTick = SystemClock.uptimeMillis()
        val e = entries[pos]
        // A spot cannot be swiped away before its time is up.
        b.pager.isUserInputEnabled = !e.isSpot
        if (e.type == "video") {
            val p = exo()
            p.setMediaItem(MediaItem.fromUri(e.src))
            // A spot's video loops until it is skipped; a story's video plays once and its end
            // moves on.
            p.repeatMode = if (e.isSpot) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            p.volume = if (muted) 0f else 1f
            p.prepare()
            // The new video starts only if the clock would run now.
            p.playWhenReady = active && !sheetOpen
        } else {
            // An image page stops any video still playing from the page before.
            player?.stop()
            b.loading.show(false)
        }
        holderAt(pos)?.let { attach(it.b, e) }
        val story = e.story
        if (story != null) {
            Stories.markSeen(this, story.id)
            // markSeen runs every time a story is shown, but viewed lets loadStoryViews launch
            // only on the first showing while this viewer is open.
            if (viewed.add(story.id)) lifecycleScope.launch { loadStoryViews(story, pos) }
        } else {
            // Launched on every selection of a spot, including a return to it.
            lifecycleScope.launch { recordSpotPlay(e) }
        }
    }

    /** Puts the shared player on the shown page when its entry is a video. */
    private fun attach(pb: ItemStoryPageBinding, e: Entry) {
        // Image pages get no player, so a recycled view never keeps showing an older video.
        pb.video.player = if (e.type == "video") player else null
    }

    private fun step() {
        val now = SystemClock.uptimeMillis()
        // elapsed sums real uptime between ticks rather than counting ticks, so a late tick still
        // adds its full delay.
        elapsed += now - lastTick
        lastTick = now
        val e = entries.getOrNull(current) ?: return
        val pb = holderAt(current)?.b
        when {
            e.isSpot -> {
                // Example: 5 seconds give a total of 5000 ms, and at 2500 ms elapsed the bar is
                // set to 500; seconds of zero or less count as one.
                val total = e.spot.seconds.coerceAtLeast(1) * 1000L
                pb?.bar?.progress = (elapsed * 1000 / total).coerceAtMost(1000).toInt()
                pb?.let { paintSkip(it, e.spot) }
                // Swiping is allowed again once the spot's time is up.
                if (spotReady(e.spot)) b.pager.isUserInputEnabled = true
            }
            e.type == "video" -> {
                val p = player ?: return
                // Progress comes from the player's position; while its duration is unknown the bar
                // keeps its value, and the end of the video is handled by the STATE_ENDED
                // listener.
                if (p.duration > 0) pb?.bar?.progress = (p.currentPosition * 1000 / p.duration).coerceIn(0, 1000).toInt()
            }
            else -> {
                // Example: 3000 ms gives 500 out of 1000; from 6000 ms the next page is selected.
                pb?.bar?.progress = (elapsed * 1000 / IMAGE_MS).coerceAtMost(1000).toInt()
                if (elapsed >= IMAGE_MS) next()
            }
        }
    }

    private fun spotReady(spot: StorySpot) = elapsed >= spot.seconds.coerceAtLeast(1) * 1000L

    private fun paintSkip(pb: ItemStoryPageBinding, spot: StorySpot) {
        val ready = spotReady(spot)
        pb.skip.setBackgroundResource(if (ready) R.drawable.bg_story_skip_ready else R.drawable.bg_story_skip)
        // Rounds the remaining time up: with 5 seconds, 2000 ms left shows 2 and 900 ms left shows
        // 1.
        val left = ((spot.seconds * 1000L - elapsed + 999) / 1000).coerceAtLeast(0)
        pb.skip.text = if (ready) "تخطٍّ ⏭" else "تخطٍّ بعد $left"
    }

    private fun next() {
        // The last page closes the viewer instead of wrapping around.
        if (current < entries.size - 1) b.pager.setCurrentItem(current + 1, true) else finish()
    }

    private fun previous() {
        if (current > 0) {
            b.pager.setCurrentItem(current - 1, true)
        } else {
            // The first page starts over.
            elapsed = 0L
            // Restarts a video in place; on an image page only elapsed goes back to zero.
            player?.seekTo(0)
        }
    }

    /** Paints the like of the page at [pos]; with [counts] also its comment and view counts. */
    fun paintLike(pos: Int, counts: Boolean) {
        // Spot pages have no story, so nothing is painted for them.
        val s = entries.getOrNull(pos)?.story ?: return
        holderAt(pos)?.b?.let { paint(it, s, counts) }
    }

    private fun paint(pb: ItemStoryPageBinding, s: Story, counts: Boolean) {
        pb.like.text = if (s.liked) "❤️" else "🤍"
        pb.likeCount.text = Stories.num(s.likes)
        if (counts) {
            pb.commentCount.text = "💬 " + Stories.num(s.comments)
            pb.views.text = "\uD83D\uDC41 " + Stories.num(s.views)
        }
    }

    /** Sets a story's comment total on the sheet's badge and on its page. */
    fun setCommentCount(story: Story, sheet: SheetMediaCommentsBinding, pos: Int, n: Int) {
        // Stored on the story itself, so a page bound again later shows the new total.
        story.comments = n
        sheet.count.text = n.toString()
        sheet.count.show(n > 0)
        paintLike(pos, true)
    }

    private fun openComments(story: Story, pos: Int) {
        val sheet = BottomSheetDialog(this)
        val sb = SheetMediaCommentsBinding.inflate(layoutInflater)
        sheet.setContentView(sb.root)
        sb.what.text = "💬 " + (entries[pos].group?.title ?: getString(R.string.story))
        // The delete callback is built inside the adapter's own constructor call, so it reaches
        // the adapter through this holder, which is filled right after.
        val adapterRef = Ref.ObjectRef<CommentAdapter>()
        adapterRef.element = CommentAdapter(onUser = { openProfile(sheet, it) }, onDelete = { c ->
            MaterialAlertDialogBuilder(this)
                .setTitle("🗑 حذف التعليق؟")
                .setPositiveButton("حذف") { _, _ ->
                    lifecycleScope.launch { deleteComment(adapterRef, c, sb, story, pos) }
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        })
        sb.list.layoutManager = LinearLayoutManager(this)
        sb.list.adapter = adapterRef.element
        // Shows the count already known on the story until the list loads.
        setCommentCount(story, sb, pos, story.comments)
        if (Prefs.loggedIn) {
            sb.action.text = "✍️ اترك تعليقاً"
            sb.action.setOnClickListener { writeComment(story, CommentAddedHandler(adapterRef, sb, story, this, pos)) }
        } else {
            sb.action.text = "👤 سجّل الدخول لتكتب تعليقاً"
            sb.action.setOnClickListener {
                sheet.dismiss()
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        // The story waits while its comments are open.
        sheetOpen = true
        runClock()
        // Any way the sheet closes clears the flag and lets the story run again.
        sheet.setOnDismissListener { sheetOpen = false; runClock() }
        sheet.show()
        // Built and invoked right away, once the sheet is showing.
        CommentsReloader(sb, this, adapterRef, story, pos)()
    }

    private fun writeComment(story: Story, onAdded: (StoryComment, Int) -> Unit) {
        val d = Dialog(this)
        val wb = DialogWriteCommentBinding.inflate(layoutInflater)
        d.setContentView(wb.root)
        d.window?.let { w ->
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dialog is as wide as the screen minus 32 dp.
            w.setLayout(resources.displayMetrics.widthPixels - dp(32), ViewGroup.LayoutParams.WRAP_CONTENT)
            // The keyboard opens with the dialog, which resizes to stay above it.
            w.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
        }
        wb.title.text = "✍️ تعليقك على القصة"
        wb.input.addTextChangedListener(CounterTextWatcher(wb))
        wb.add.setOnClickListener {
            val text = wb.input.text.toString().trim()
            // Whitespace-only text is trimmed to empty and never sent.
            if (text.isEmpty()) { wb.error.text = "اكتب تعليقك أولاً."; return@setOnClickListener }
            // Disabled and dimmed before launching, so further taps on this dialog start no second
            // addComment.
            wb.add.isEnabled = false; wb.add.alpha = 0.6f; wb.error.text = ""
            lifecycleScope.launch { addComment(wb, onAdded, story.id, text, d) }
        }
        d.show()
        wb.input.requestFocus()
    }

    private fun clickSpot(spot: StorySpot) {
        // The click is recorded even when the spot has no link to open.
        lifecycleScope.launch { recordSpotClick(spot) }
        spot.link?.takeIf { it.isNotBlank() }?.let { openBrowser(it) }
    }

    private inner class PageAdapter : RecyclerView.Adapter<VH<ItemStoryPageBinding>>() {
        override fun getItemCount() = entries.size

        @SuppressLint("ClickableViewAccessibility")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemStoryPageBinding> {
            val pb = ItemStoryPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // No player controls, so taps reach the page root's click and touch listeners.
            pb.video.useController = false
            return VH(pb, pb.root)
        }

        override fun onBindViewHolder(h: VH<ItemStoryPageBinding>, position: Int) {
            val pb = h.b
            val e = entries[position]
            val video = e.type == "video"
            // Holders are recycled, so the bar and the image from an earlier page must be cleared.
            pb.bar.progress = 0
            pb.video.show(video)
            if (video) {
                Glide.with(pb.pic).clear(pb.pic)
                pb.pic.setImageDrawable(null)
            } else {
                pb.pic.load(e.src, R.color.black, fit = true)
            }
            attach(pb, e)
            pb.sound.show(video)
            pb.sound.text = if (muted) "🔇" else "🔊"
            // Each page's button flips the shared flag; other pages' buttons show the change only
            // when bound again.
            pb.sound.setOnClickListener {
                muted = !muted
                player?.volume = if (muted) 0f else 1f
                pb.sound.text = if (muted) "🔇" else "🔊"
            }

            // The x of the last touch tells which side a tap was on.
            var downX = 0f
            // Returns false, so the tap still reaches the root's click listener below.
            pb.root.setOnTouchListener { _, ev ->
                if (ev.action == MotionEvent.ACTION_DOWN) downX = ev.x
                false
            }
            val story = e.story
            if (story == null) {
                val spot = e.spot
                pb.tag.text = spot.title
                pb.side.show(false)
                pb.hint.show(!spot.link.isNullOrBlank())
                pb.hint.text = "اضغط لفتح الرابط 🔗"
                pb.skip.show(true)
                paintSkip(pb, spot)
                // position == current keeps a tap on an off-screen bound page from moving on.
                pb.skip.setOnClickListener { if (position == current && spotReady(spot)) next() }
                // On a spot the whole page opens its link instead of moving between pages.
                pb.root.setOnClickListener { clickSpot(spot) }
                return
            }
            pb.tag.text = e.group?.title
            pb.side.show(true)
            pb.hint.show(false)
            pb.skip.show(false)
            paint(pb, story, true)
            pb.like.setOnClickListener {
                requireLogin { lifecycleScope.launch { likeStory(story, position) } }
            }
            // Opening the sheet also pauses the clock, through sheetOpen.
            pb.commentCount.setOnClickListener { openComments(story, position) }
            pb.root.setOnClickListener { v ->
                // In a right-to-left layout the previous page lies to the right.
                val third = v.width / 3f
                // Example: width 900 gives a third of 300; in left-to-right a tap at x 200 goes
                // back, in right-to-left one at x 700 (over 600) goes back, and a tap anywhere
                // else goes forward.
                val back = if (v.layoutDirection == View.LAYOUT_DIRECTION_RTL) downX > v.width - third else downX < third
                if (back) previous() else next()
            }
        }
    }

    /** Lists a story's comments: newest first, a name or avatar opens the profile, own ones can be deleted. */
    class CommentAdapter(
        private val onUser: (String) -> Unit,
        private val onDelete: (StoryComment) -> Unit
    ) : RecyclerView.Adapter<VH<ItemMediaCommentBinding>>() {
        private val items = mutableListOf<StoryComment>()
        /**
         * Replaces the whole list, as after a load.
         */
        fun set(list: List<StoryComment>) { items.clear(); items.addAll(list); notifyDataSetChanged() }
        /**
         * A newly added comment goes to the top, matching newest-first order.
         */
        fun addFirst(c: StoryComment) { items.add(0, c); notifyItemInserted(0) }
        fun remove(c: StoryComment) {
            val i = items.indexOfFirst { it.id == c.id }
            // A comment that is already gone is ignored.
            if (i >= 0) { items.removeAt(i); notifyItemRemoved(i) }
        }
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemMediaCommentBinding> {
            val cb = ItemMediaCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(cb, cb.root)
        }
        override fun onBindViewHolder(h: VH<ItemMediaCommentBinding>, position: Int) {
            val c = items[position]
            val cb = h.b
            // An empty name leaves the initial empty.
            cb.initial.text = c.name.take(1)
            // Without an avatar the initial shows through.
            if (c.avatar.isNullOrBlank()) {
                Glide.with(cb.avatar).clear(cb.avatar)
                cb.avatar.setImageDrawable(null)
            } else {
                cb.avatar.loadCircle(c.avatar)
            }
            cb.name.text = c.name
            cb.text.text = c.content
            cb.`when`.text = c.time
            cb.name.setOnClickListener { onUser(c.username) }
            cb.avatarBox.setOnClickListener { onUser(c.username) }
            // The delete button appears only on the user's own comments.
            cb.delete.show(c.mine)
            cb.delete.setOnClickListener { onDelete(c) }
        }
    }

    companion object {
        /**
         * Tick period, which also sets how smoothly the bars fill and how soon an image's 6000 ms
         * ends.
         */
        private const val TICK_MS = 50L
        /** How long an image story stays before the next page. */
        private const val IMAGE_MS = 6000L
    }
}

/** Sets the comment total from the sheet's callbacks. */
internal fun openCommentsSetCount(story: Story, sb: SheetMediaCommentsBinding, act: StoriesActivity, pos: Int, n: Int) =
    act.setCommentCount(story, sb, pos, n)

/** Loads the sheet's comments, showing the loading state meanwhile. */
internal fun openCommentsLoad(
    sb: SheetMediaCommentsBinding,
    act: StoriesActivity,
    adapterRef: Ref.ObjectRef<StoriesActivity.CommentAdapter>,
    story: Story,
    pos: Int,
) {
    // The loading state shows before the launch, so the sheet is never blank while waiting.
    sb.state.loading()
    // Launched in the activity's lifecycleScope, so the load is cancelled when the activity is
    // destroyed, even if the sheet is still open.
    act.lifecycleScope.launch { loadComments(sb, adapterRef, story, act, pos) }
}

/** The error state's retry: loads the comments again. */
internal fun retryCommentsLoad(
    sb: SheetMediaCommentsBinding,
    act: StoriesActivity,
    adapterRef: Ref.ObjectRef<StoriesActivity.CommentAdapter>,
    story: Story,
    pos: Int,
) = openCommentsLoad(sb, act, adapterRef, story, pos)
