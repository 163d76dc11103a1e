/*
 * Shows social-feed posts in a RecyclerView, where an optional header view takes row 0 and shifts
 * every post's adapter position by offset. set and add fill the shared posts list, and
 * onBindViewHolder passes each post to bind, which fills the row and wires the handlers for
 * reactions, sharing, thanking, deleting and watch-room cards. Actions run in the given lifecycle
 * scope and change the SawaPost objects in place. A row is redrawn after a reply only if its root
 * tag still points to the same post. A deletion removes the post from the list by id and then
 * calls onDeleted.
 */
package com.evvavia.app.ui.sawa

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.PostRoom
import com.evvavia.app.data.SawaPost
import com.evvavia.app.databinding.ItemPostBinding
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.common.dp
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toast
import com.evvavia.app.ui.detail.MovieActivity
import com.evvavia.app.ui.detail.SeriesActivity
import com.evvavia.app.ui.watch.WatchTogether

import kotlinx.coroutines.launch

/**
 * محوّل منشورات الشبكة — bind كامل للعرض (منشور/مشارك منشوراً/بطاقة
 * مشاهدة/تفاعل/شكر/مشاركة/حذف).
 *
 * الترويسة الاختيارية ([header]) تُعرض كصف أول داخل نفس تمرير القائمة.
 */
class PostAdapter(
    val activity: Activity,
    private val scope: LifecycleCoroutineScope,
    private val header: View? = null,
    /** يُظهر زر التعليق ويفتح المنشور بالنقر على نصه. */
    private val openComments: Boolean = true,
    /** يُستدعى بعد نجاح حذف منشور على الخادم. */
    val onDeleted: ((SawaPost) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only posts, never the header, so adapter position equals list index plus offset. The
     * list is public and mutable, so any caller that edits it directly must notify the adapter
     * itself.
     */
    val posts = mutableListOf<SawaPost>()

    /** يستبدل المحتوى كاملاً. */
    fun set(list: List<SawaPost>) {
        posts.clear()
        posts.addAll(list)
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    /** يُلحق صفحة إضافية — مع إزالة التكرار بحسب المعرّف. */
    fun add(list: List<SawaPost>) {
        // Only ids already in posts are filtered out, so two entries with the same id inside one
        // incoming list both pass.
        val known = posts.map { it.id }.toHashSet()
        val fresh = list.filter { it.id !in known }
        // first is read before addAll and counts the header, so it is the adapter position of the
        // first new row; for example, a header plus 10 posts gives 11.
        val first = itemCount
        posts.addAll(fresh)
        // When every incoming post is already known, this notifies an empty range at the end.
        notifyItemRangeInserted(first, fresh.size)
    }

    /** إزاحة بسبب الترويسة الاختيارية. */
    private val offset get() = if (header != null) 1 else 0

    /**
     * Only position 0 can be the header, and only when a header view was supplied.
     */
    override fun getItemViewType(position: Int): Int =
        if (header != null && position == 0) TYPE_HEADER else TYPE_POST

    override fun getItemCount() = posts.size + offset

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            // The same header View instance is reused. It is detached from any previous parent
            // first because a View can have only one parent, and fresh RecyclerView.LayoutParams
            // make it span the list width.
            val h = header!!
            (h.parent as? ViewGroup)?.removeView(h)
            h.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            )
            return HeaderVH(h)
        }
        return PostVH(ItemPostBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows need no binding; with a header, the post at adapter position 5 maps to
        // posts[4].
        if (holder is PostVH) bind(holder.binding, posts[position - offset])
    }

    /**
     * Sets every field and listener on a recycled row, because rows are reused across posts and
     * any view left untouched would keep the previous post's state.
     */
    private fun bind(b: ItemPostBinding, p: SawaPost) {
        // The post the row shows now, so a late reply draws only into a row still showing its post.
        b.root.tag = p
        b.avatar.loadCircle(p.user.avatar)
        b.name.text = p.user.name
        b.meta.text = "@${p.user.username} · ${p.time}" +
            if (p.original != null) " · 🔁 شارك منشوراً" else ""

        val openProfile = View.OnClickListener { SawaNav.profile(activity, p.user.username) }
        b.avatar.setOnClickListener(openProfile)
        b.who.setOnClickListener(openProfile)

        b.hiddenNote.show(p.hidden)
        b.more.show(p.mine)
        b.more.setOnClickListener { confirmDelete(p) }
        b.content.text = p.content
        b.content.show(p.content.isNotBlank())

        // مشارك منشوراً عادياً: صور + نص المنشور الأصلي.
        val watching = p.room != null
        // A watch-room post shows no gallery of its own here; its first image is used as the room
        // thumbnail in bindRoom instead.
        PostImages.fill(b.images, if (watching) emptyList() else p.images) { i ->
            ImageViewerActivity.open(activity, p.images, i)
        }
        val orig = p.original
        // The quoted-original box stays hidden for watch posts, yet its fields are still filled
        // below whenever an original exists.
        b.shareBox.show(orig != null && !watching)
        if (orig != null) {
            b.origAvatar.loadCircle(orig.user.avatar)
            b.origName.text = "${orig.user.name}  ·  ${orig.time}"
            b.origWho.setOnClickListener { SawaNav.profile(activity, orig.user.username) }
            b.origContent.text = orig.content
            b.origContent.show(orig.content.isNotBlank())
            PostImages.fill(b.origImages, orig.images) { i ->
                ImageViewerActivity.open(activity, orig.images, i)
            }
        }

        // بطاقة المشاهدة.
        b.watchCard.show(watching)
        p.room?.let { bindRoom(b, p, it) }

        bindCounts(b, p)
        b.love.setOnClickListener { react(b, p, "love") }
        b.hate.setOnClickListener { react(b, p, "hate") }
        b.comment.show(openComments)
        b.comment.setOnClickListener { PostActivity.open(activity, p.id) }
        b.share.show(p.canShare)
        b.share.setOnClickListener { share(b, p) }
        // Thanks target the original author, so the button appears only on reshared posts.
        b.thank.show(orig != null)
        b.thank.setOnClickListener { thank(b, p) }

        // فتح المنشور بالنقر على النص.
        if (openComments) b.content.setOnClickListener { PostActivity.open(activity, p.id) }
    }

    // ── الأفعال ──

    /** يحدّث أزرار التفاعل والتعليق والشكر وصف العدّادات من حالة المنشور. */
    internal fun bindCounts(b: ItemPostBinding, p: SawaPost) {
        // Reads only SawaPost fields, so it can redraw a row after any in-place change. Example:
        // love 2, hate 1, comments 0 and shares 3 give "3 تفاعل" and "3 مشاركة", and the counts
        // row shows.
        b.love.isSelected = p.myReaction == "love"
        b.hate.isSelected = p.myReaction == "hate"
        b.love.text = if (p.love > 0) "❤️ ${p.love}" else "❤️ أحببته"
        b.hate.text = if (p.hate > 0) "💔 ${p.hate}" else "💔 لم يعجبني"
        b.comment.text = if (p.comments > 0) "💬 ${p.comments}" else "💬 تعليق"
        b.thank.isSelected = p.original?.thanked == true
        b.thank.text = if ((p.original?.thanks ?: 0) > 0) {
            "✔ شكراً ${p.original!!.thanks}"
        } else {
            "✔ شكراً"
        }
        // reacts holds at most one entry, the combined love+hate total; when both are zero,
        // joinToString yields an empty string.
        val reacts = listOfNotNull(
            if (p.love + p.hate > 0)
                "${p.love + p.hate} تفاعل" else null,
        )
        b.reactCounts.text = reacts.joinToString(" · ")
        val others = listOfNotNull(
            if (p.comments > 0) "${p.comments} تعليق" else null,
            if (p.shares > 0) "${p.shares} مشاركة" else null,
        )
        b.otherCounts.text = others.joinToString(" · ")
        // The counts row hides only when both texts are empty.
        b.countsRow.show(b.reactCounts.text.isNotEmpty() || b.otherCounts.text.isNotEmpty())
    }

    private fun bindRoom(b: ItemPostBinding, p: SawaPost, room: PostRoom) {
        // الصورة المصغّرة: أول صورة بالمنشور، وإلا أول صورة بالمنشور الأصلي.
        val thumb = p.images.firstOrNull() ?: p.original?.images?.firstOrNull()
        b.watchThumb.load(thumb)

        // Only the channel kind counts as live.
        val live = room.kind == "channel"
        // Live channels get a wider thumbnail, 120dp against 96dp.
        b.watchThumbBox.layoutParams = b.watchThumbBox.layoutParams.apply {
            width = dp(activity, if (live) 120 else 96)
        }

        // room.comment is checked first, so a comment post always gets a comment label whatever
        // its kind; a comment on a channel falls to the movie wording.
        b.watchKind.text = when {
            room.comment ->
                if (room.kind == "episode") "💬 علّق على مسلسل" else "💬 علّق على فيلم"
            room.kind == "channel" -> "🔴 بث مباشر"
            room.kind == "episode" -> "🎞️ مسلسل"
            else -> "🎬 فيلم"
        }
        b.watchTitle.text = room.title
        // Episodes show season and episode, and movies join year and language while skipping
        // nulls, so a null language leaves only the year. Other kinds get empty text, which hides
        // the tags.
        b.watchTags.text = when (room.kind) {
            "episode" -> "الموسم ${room.season} · الحلقة ${room.episode}"
            "movie" -> listOfNotNull(room.year?.toString(), room.language).joinToString(" · ")
            else -> ""
        }
        b.watchTags.show(b.watchTags.text.isNotEmpty())

        // حالة المشاهدة تظهر فقط للغرف التزامنية (لا تعليق ولا فيلم خاص).
        b.watchState.show(!room.comment && !room.solo)
        // Text and color both follow room.active.
        b.watchState.text = if (room.active) "● المشاهدة جارية الآن" else "✅ انتهت المشاهدة"
        b.watchState.setTextColor(if (room.active) 0xFFFCA5A5.toInt() else 0xFF94A3B8.toInt())

        // زر الانضمام حسب حالة المشاهد في الغرفة.
        val joinable = room.active && !room.comment && !room.solo
        // Cases are tried in order, so viewer state wins over friend and an invited friend sees
        // the invite button. joined, host and requested only reopen the room, while invited and
        // friend first post an action through roomAction. A non-joinable room, or a non-friend
        // with none of those viewer states, gets no button.
        val (joinLabel, joinAction) = when {
            !joinable -> null to null
            room.viewer == "joined" -> "دخول الغرفة" to
                { WatchTogether.openRoom(activity, room.code) }
            room.viewer == "host" -> "العودة لغرفتك" to
                { WatchTogether.openRoom(activity, room.code) }
            room.viewer == "requested" -> "⏳ بانتظار الموافقة" to
                { WatchTogether.openRoom(activity, room.code) }
            room.viewer == "invited" -> "✅ قبول الدعوة" to
                { roomAction(room.code, "respond_invite", mapOf("accept" to "1")) }
            room.friend -> "🙋 انضم" to
                { roomAction(room.code, "request_join", emptyMap()) }
            else -> null to null
        }
        b.watchJoin.show(joinLabel != null)
        b.watchJoin.text = joinLabel
        // The listener is set even when the button is hidden; joinAction is null then, so a click
        // does nothing.
        b.watchJoin.setOnClickListener { joinAction?.invoke() }

        // زر فتح الصفحة — له تسمية مفهومة حسب نوع المنشور: منشور التعليق يفتح
        // التعليقات، والمباشر يفتح القناة، والحلقة صفحة المسلسل، وإلا صفحة الفيلم.
        b.watchOpen.text = when {
            room.comment -> "💬 كل التعليقات"
            room.kind == "channel" -> "📺 شاهد القناة"
            room.kind == "episode" -> "▶ صفحة الحلقة"
            else -> "▶ صفحة الفيلم"
        }

        fun openPage() {
            // Channels route to MainActivity with channelId and CLEAR_TOP. Episodes pass seriesId
            // as id and movieId as ep, and everything else passes movieId as id; both detail
            // screens also receive room.comment under comments.
            when (room.kind) {
                "channel" -> activity.startActivity(
                    android.content.Intent(activity, MainActivity::class.java)
                        .putExtra("channel", room.channelId)
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP),
                )
                "episode" -> activity.startActivity(
                    android.content.Intent(activity, SeriesActivity::class.java)
                        .putExtra("id", room.seriesId)
                        .putExtra("ep", room.movieId)
                        .putExtra("comments", room.comment),
                )
                else -> activity.startActivity(
                    android.content.Intent(activity, MovieActivity::class.java)
                        .putExtra("id", room.movieId)
                        .putExtra("comments", room.comment),
                )
            }
        }
        b.watchOpen.setOnClickListener { openPage() }
        // A click on the thumbnail reuses the open button's listener through performClick.
        b.watchThumbBox.setOnClickListener { b.watchOpen.performClick() }
    }

    /** يرسل إجراء الغرفة (POST) ثم يفتح صالة العرض أيّاً كانت النتيجة. */
    private fun roomAction(code: String, action: String, extra: Map<String, String>) {
        // runCatching swallows any failure and its result is ignored, so the room opens after the
        // POST whether it succeeded or threw.
        scope.launch {
            runCatching {
                Api.watch.post(mapOf("action" to action, "room" to code) + extra)
            }
            WatchTogether.openRoom(activity, code)
        }
    }

    private fun react(b: ItemPostBinding, p: SawaPost, type: String) {
        // Counts change before the server call so the buttons respond at once. Toggle example:
        // myReaction love with love 5 and type love gives null and 4. Switching from hate (hate 2)
        // to love (love 5) gives hate 1 and love 6.
        val previous = p.myReaction
        if (previous == type) {                       // تبديل إلغاء
            p.myReaction = null
            if (type == "love") p.love-- else p.hate--
        } else {
            if (previous == "love") p.love-- else if (previous == "hate") p.hate--
            p.myReaction = type
            if (type == "love") p.love++ else p.hate++
        }
        bindCounts(b, p)
        scope.launch {
            // On success, the server's reaction and counts replace the local values; a count
            // missing from the map keeps the local value.
            val r = runCatching { Api.sawa.react(p.id, type) }.getOrNull()
            if (r?.ok == true) {
                p.myReaction = r.userReaction
                p.love = r.counts["love"] ?: p.love
                p.hate = r.counts["hate"] ?: p.hate
            } else {
                toast(activity, activity.getString(R.string.error_network))
            }
            // b may already be rebound to another post after a scroll when the reply arrives; p's
            // counts are then drawn when its row is bound again.
            if (b.root.tag === p) bindCounts(b, p)
        }
    }

    /** مشاركة المنشور على صفحتك الشخصية (تعليق اختياري). */
    private fun share(b: ItemPostBinding, p: SawaPost) {
        // The dialog holds a padded EditText. The comment is trimmed before sending, so blank
        // input sends an empty string.
        val input = android.widget.EditText(activity).apply {
            hint = "أضف تعليقاً (اختياري)"
            setTextColor(0xFFF8FAFC.toInt()); setHintTextColor(0xFF64748B.toInt())
        }
        val wrap = android.widget.FrameLayout(activity).apply {
            setPadding(dp(activity, 20), dp(activity, 8), dp(activity, 20), 0)
            addView(input)
        }
        MaterialAlertDialogBuilder(activity)
            .setTitle("🔁 مشاركة المنشور")
            .setView(wrap)
            .setPositiveButton("مشاركة") { _, _ ->
                scope.launch {
                    val r = runCatching { Api.sawa.share(p.id, input.text.toString().trim()) }.getOrNull()
                    if (r?.ok == true) {
                        // Setting canShare to false keeps the share button hidden on later binds;
                        // the visible row is updated only if it still shows p.
                        p.shares = r.shareCount
                        p.canShare = false
                        if (b.root.tag === p) { b.share.show(false); bindCounts(b, p) }
                        toast(activity, "✅ تمت المشاركة على صفحتك")
                    } else {
                        // The two known error codes get their own messages; a null reply from a
                        // thrown call, or any other code, gets the generic one.
                        toast(activity, "⚠️ " + when (r?.error) {
                            "already_shared" -> "شاركت هذا المنشور من قبل."
                            "own_post" -> "لا يمكنك مشاركة منشورك."
                            else -> "تعذرت المشاركة."
                        })
                    }
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** شكر صاحب المنشور الأصلي (تبديل). */
    private fun thank(b: ItemPostBinding, p: SawaPost) {
        // Posts without an original have no thank target, and bind hides the thank button for
        // them.
        val orig = p.original ?: return
        scope.launch {
            // A thrown call or a refusal shows a toast, like react.
            val r = runCatching { Api.sawa.thank(orig.id) }.getOrNull()
            if (r?.ok == true) {
                // The server's state replaces the original's fields directly; unlike react, no
                // local change is made before the call.
                orig.thanked = r.thanked
                orig.thanks = r.count
                if (b.root.tag === p) bindCounts(b, p)
            } else toast(activity, activity.getString(R.string.error_network))
        }
    }

    /** حذف منشورك نهائياً بعد التأكيد. */
    private fun confirmDelete(p: SawaPost) {
        MaterialAlertDialogBuilder(activity)
            .setTitle("حذف المنشور")
            .setMessage("هل تريد حذف هذا المنشور نهائياً؟")
            .setPositiveButton("حذف") { _, _ ->
                scope.launch {
                    val r = runCatching { Api.sawa.deletePost(p.id) }.getOrNull()
                    if (r?.ok == true) {
                        // The index is looked up by id when the reply arrives, since rows may have
                        // been added or removed while the request ran. A post that is already gone
                        // is skipped, but onDeleted still fires.
                        val at = posts.indexOfFirst { it.id == p.id }
                        if (at >= 0) {
                            posts.removeAt(at)
                            // offset converts the list index into the adapter position.
                            notifyItemRemoved(offset + at)
                        }
                        onDeleted?.invoke(p)
                        toast(activity, "تم حذف المنشور")
                    } else {
                        toast(activity, "⚠️ " + (r?.error ?: activity.getString(R.string.error_network)))
                    }
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * PostVH keeps the generated binding for bind, while HeaderVH wraps the header view with
     * nothing to bind.
     */
    private class PostVH(val binding: ItemPostBinding) : RecyclerView.ViewHolder(binding.root)
    private class HeaderVH(v: View) : RecyclerView.ViewHolder(v)

    companion object {
        /**
         * These values only tell the two row kinds apart in getItemViewType and
         * onCreateViewHolder.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_POST = 1
    }
}
