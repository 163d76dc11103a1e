/*
 * Runs a timed pre-roll overlay on the player screen before the main content starts. start fetches
 * the ad schedule with a 2.5-second limit and keeps only usable ads. If none remain it finishes at
 * once; otherwise show starts a progress bar and posts every timed step (each ad, the end of the
 * ads, each countdown tick and the final finish) on one main-thread handler. While an ad is
 * visible, the countdown timer animates into a corner of the overlay. finish, cancel and skip all
 * go through stopAll, which clears running, cancels the fetch and the handler callbacks and
 * releases the ad player, so the done callback runs at most once per start.
 */
package com.evvavia.app.ui.player

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.evvavia.app.data.Api
import com.evvavia.app.data.PrerollAd
import com.evvavia.app.databinding.ActivityPlayerBinding
import com.evvavia.app.ui.common.dp
import com.evvavia.app.ui.common.show
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * إعلانات ما قبل المشاهدة.
 */
class Preroll(
    private val activity: AppCompatActivity,
    private val b: ActivityPlayerBinding,
) {

    companion object {
        val URL = "https://media-site.example/movies/intro-feed.php"
    }

    /**
     * True from start until finish, cancel or skip. Posted callbacks and the fetch check it so
     * they do nothing once the overlay has stopped.
     */
    var running = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var job: Job? = null
    private var bar: ValueAnimator? = null
    private var corner: ValueAnimator? = null
    /**
     * Target position of the timer. toCorner uses it to ignore repeat calls, and the layout
     * listener uses it to re-place the timer.
     */
    private var cornered = false
    private var adPlayer: ExoPlayer? = null
    private var onDone: (() -> Unit)? = null

    /**
     * Starts invisible. placeCorner ties its alpha to the corner progress, so the frame only
     * appears as the timer moves into the corner.
     */
    private val timerBg = GradientDrawable().apply {
        cornerRadius = activity.dp(18).toFloat()
        setColor(0xC0000000.toInt())
        setStroke(activity.dp(2), 0xAAF97316.toInt())
        alpha = 0
    }

    init {
        b.prerollTimer.background = timerBg
        // إعادة وضع المؤقت في الزاوية إذا تغيّر حجم الغطاء أثناء وجوده فيها
        b.preroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (cornered && corner?.isRunning != true) placeCorner(1f)
        }
        // Only acts while a video ad player exists. It flips the volume between 0 and 1 and
        // refreshes the icon.
        b.prerollSound.setOnClickListener {
            val p = adPlayer ?: return@setOnClickListener
            p.volume = if (p.volume > 0f) 0f else 1f
            soundIcon()
        }
    }

    /** ابدأ ما قبل المشاهدة ثم نفّذ [done] عند انتهائها أو عند تخطيها. */
    fun start(type: String, done: () -> Unit) {
        // Clears any earlier run so its posted steps and callback cannot fire into this one.
        cancel()
        onDone = done
        running = true
        job = activity.lifecycleScope.launch {
            val res = withTimeoutOrNull(2500) {
                runCatching { Api.service.preroll("$URL?type=$type") }.getOrNull()
            }
            // The fetch can outlast a cancel or skip, and this check keeps a stale response from
            // opening the overlay.
            if (!running) return@launch
            // A failed or timed-out fetch leaves res null, which gives an empty list and an
            // immediate finish.
            val ads = (res?.ads ?: emptyList()).filter { it.media.isNotBlank() && it.seconds > 0 }
            if (ads.isEmpty()) { finish(); return@launch }
            // A missing total becomes 10 seconds, and any total is clamped to 1..60, so 90 becomes
            // 60.
            show(ads, (res?.total ?: 10).coerceIn(1, 60), type == "series")
        }
    }

    private fun show(ads: List<PrerollAd>, total: Int, episode: Boolean) {
        b.player.playerView.hideController()
        b.topBar.show(false)
        b.prerollText.text =
            if (episode) "ستبدأ الحلقة بعد" else "سيبدأ الفيلم بعد"
        setCount(total)
        resetTimer()
        b.prerollAd.show(false)
        b.preroll.alpha = 1f
        b.preroll.show(true)

        b.prerollBar.max = 1000
        b.prerollBar.progress = 0
        // Fills the bar linearly from 0 to 1000 over the whole countdown.
        bar = ValueAnimator.ofInt(0, 1000).apply {
            duration = total * 1000L
            interpolator = LinearInterpolator()
            addUpdateListener { b.prerollBar.progress = it.animatedValue as Int }
            start()
        }

        var last = 0
        ads.forEach { ad ->
            // لا يظهر إعلان تعيّنت له ثوانٍ في غير وقت العرض
            val secs = minOf(ad.seconds, total - ad.start)
            if (secs <= 0) return@forEach
            handler.postDelayed({ showAd(ad) }, ad.start * 1000L)
            last = maxOf(last, ad.start + secs)
        }
        // endAds is scheduled only when the ads stop before the countdown ends. When last equals
        // total, finish tears everything down; when last is 0, no ad was scheduled.
        if (last in 1..total - 1) {
            handler.postDelayed({ endAds() }, last * 1000L)
        }
        // العدّ التنازلي كل ثانية
        for (s in 1 until total) {
            handler.postDelayed({ setCount(total - s) }, s * 1000L)
        }
        handler.postDelayed({ finish() }, total * 1000L)
    }

    private fun setCount(n: Int) { b.prerollCount.text = n.toString() }

    private fun showAd(ad: PrerollAd) {
        if (!running) return
        // Each ad replaces the previous one, so any earlier player is released before a new one is
        // built.
        stopAdVideo()
        if (ad.kind == "video") {
            b.prerollImage.show(false)
            adPlayer = ExoPlayer.Builder(activity).build().also { p ->
                b.prerollVideo.player = p
                p.setMediaItem(MediaItem.fromUri(ad.media))
                p.repeatMode = Player.REPEAT_MODE_OFF
                p.prepare()
                p.playWhenReady = true
            }
            b.prerollVideo.show(true)
            b.prerollSound.show(true)
            soundIcon()
        } else {
            b.prerollVideo.show(false)
            b.prerollSound.show(false)
            b.prerollImage.show(true)
            Glide.with(b.prerollImage).load(ad.media).into(b.prerollImage)
        }
        // يُقبل الرابط فقط إن بدأ بـ http
        val link = ad.link?.takeIf { it.startsWith("http") }
        b.prerollGo.show(link != null)
        // setOnClickListener makes the view clickable even when given null, so isClickable is set
        // again afterwards.
        b.prerollAd.setOnClickListener(link?.let { url ->
            View.OnClickListener {
                count(ad.id, "click")
                // runCatching keeps a missing browser app from crashing the player.
                runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            }
        })
        b.prerollAd.isClickable = link != null
        // The fade-in runs only when the panel is hidden, so back-to-back ads swap their content
        // without fading again.
        if (!b.prerollAd.isShown) {
            b.prerollAd.alpha = 0f
            b.prerollAd.show(true)
            b.prerollAd.animate().alpha(1f).setDuration(300).start()
        }
        toCorner(true)
        count(ad.id, "view")
    }

    private fun endAds() {
        if (!running) return
        toCorner(false)
        b.prerollAd.animate().alpha(0f).setDuration(300).withEndAction {
            // A new ad may have started during the 300 ms fade. In that case the panel and its
            // player are left in place.
            if (!cornered) {
                b.prerollAd.show(false)
                stopAdVideo()
                b.prerollImage.setImageDrawable(null)
            }
        }.start()
    }

    /** [on] ينقله إلى الزاوية ويصغّره، وإلا يعيده إلى مكانه الأصلي. */
    private fun toCorner(on: Boolean) {
        // A second call with the same target is ignored, so a following ad keeps the timer in the
        // corner.
        if (cornered == on) return
        cornered = on
        corner?.cancel()
        // Runs 0→1 when moving in and 1→0 when moving out.
        val from = if (on) 0f else 1f
        corner = ValueAnimator.ofFloat(from, 1f - from).apply {
            duration = 450
            interpolator = DecelerateInterpolator(1.6f)
            addUpdateListener { placeCorner(it.animatedValue as Float) }
            start()
        }
    }

    /** p=0 في المكان الأصلي، p=1 في الزاوية. تحسب الموضع انطلاقاً من القياس الحالي. */
    private fun placeCorner(p: Float) {
        val t = b.prerollTimer
        val pl = b.preroll
        // Before layout the widths are 0 and nothing is placed. The layout listener re-applies the
        // corner later.
        if (t.width == 0 || pl.width == 0) return
        // Pivoting at the top-right keeps that edge anchored while scaling. The translations move
        // the right edge to pl.width-pad and the top to pad. Example: p 0.5 with scale 0.5 gives a
        // factor of 0.75.
        val scale = if (pl.height < activity.dp(260)) 0.42f else 0.5f
        val pad = activity.dp(10)
        t.pivotX = t.width.toFloat()
        t.pivotY = 0f
        t.scaleX = 1f - (1f - scale) * p
        t.scaleY = t.scaleX
        t.translationX = (pl.width - pad - t.right) * p
        t.translationY = (pad - t.top) * p
        timerBg.alpha = (255 * p).toInt()
        t.invalidate()
    }

    private fun resetTimer() {
        corner?.cancel()
        cornered = false
        placeCorner(0f)
        // Needed because placeCorner(0f) returns early when the views are unmeasured.
        b.prerollTimer.scaleX = 1f
        b.prerollTimer.scaleY = 1f
        b.prerollTimer.translationX = 0f
        b.prerollTimer.translationY = 0f
        timerBg.alpha = 0
    }

    private fun soundIcon() {
        val p = adPlayer
        // With no player the speaker icon is shown.
        b.prerollSound.text = if ((p?.volume ?: 1f) > 0f) "🔊" else "🔇"
    }

    private fun stopAdVideo() {
        b.prerollVideo.player = null
        adPlayer?.release()
        adPlayer = null
        b.prerollSound.show(false)
    }

    private fun count(id: Int, action: String) {
        activity.lifecycleScope.launch {
            // Each report runs in its own coroutine, and failures are ignored.
            runCatching { Api.service.prerollCount(URL, action, id) }
        }
    }

    private fun finish() {
        if (!running) return
        val done = onDone
        stopAll()
        // The fade hides the overlay only if no new run has started meanwhile. done is called at
        // once, not after the fade.
        b.preroll.animate().alpha(0f).setDuration(350).withEndAction {
            if (!running) b.preroll.show(false)
        }.start()
        done?.invoke()
    }

    /**
     * Hides the overlay instantly without calling done, and only if a run was active.
     */
    fun cancel() {
        val was = running
        stopAll()
        if (was) {
            b.preroll.animate().cancel()
            b.preroll.show(false)
        }
    }

    /** تخطٍّ: يوقف الإعلانات وينفّذ [done] إن كانت تعمل. */
    fun skip() {
        // Captured before cancel, because stopAll clears onDone.
        val done = onDone
        val was = running
        cancel()
        if (was) done?.invoke()
    }

    private fun stopAll() {
        running = false
        job?.cancel(); job = null
        onDone = null
        // A null token removes every pending step this handler holds.
        handler.removeCallbacksAndMessages(null)
        bar?.cancel()
        corner?.cancel()
        stopAdVideo()
        b.prerollAd.animate().cancel()
        b.prerollAd.show(false)
        b.prerollAd.setOnClickListener(null)
        b.prerollImage.setImageDrawable(null)
        cornered = false
    }
}
