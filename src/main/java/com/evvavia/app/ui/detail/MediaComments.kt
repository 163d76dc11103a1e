/*
 * Shows a bottom sheet of comments on a movie or series, fetched with Api.sawa.mediaComments, and
 * reports the comment count back to the caller through onCount. open builds the sheet and its
 * adapter, then load fills the list. The write dialog posts a new comment and passes it back to
 * open's callback, which appends it. Deleting asks for confirmation and changes the list only
 * after the server answers ok. A local total shared by setCount, the delete handler and the add
 * callback keeps the badge and the caller's label in step with the list.
 */
package com.evvavia.app.ui.detail

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.MediaComment
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.DialogWriteCommentBinding
import com.evvavia.app.databinding.ItemMediaCommentBinding
import com.evvavia.app.databinding.SheetMediaCommentsBinding
import com.evvavia.app.ui.auth.LoginActivity
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.dp
import com.evvavia.app.ui.common.empty
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toast
import com.evvavia.app.ui.sawa.SawaNav
import kotlinx.coroutines.launch

/**
 * صفحة تعليقات الفيلم/المسلسل — BottomSheet،
 * عدّاد حي على زر الشريط، والقائمة تبدأ من الأسفل (آخر تعليق)
 * في جو دردشة. إضافة التعليق من الشاشة نفسها.
 */
object MediaComments {

    /** عنوان زر التعليقات مع العدّاد. */
    fun label(total: Int): String =
        if (total > 0) "💬 تعليق ($total)" else "💬 تعليق"

    /** يحمّل العدّاد فقط لإظهاره في زر الشريط. */
    fun loadCount(activity: AppCompatActivity, movieId: Int, seriesId: Int, onCount: (Int) -> Unit) {
        // Exactly one id is sent: seriesId 0 means a movie, so the call is mediaComments(movieId,
        // null), while seriesId 7 gives (null, 7).
        activity.lifecycleScope.launch {
            // runCatching turns any thrown failure into null, so a network error leaves onCount
            // uncalled instead of crashing the coroutine.
            val r = runCatching {
                Api.sawa.mediaComments(
                    if (seriesId == 0) movieId else null,
                    if (seriesId > 0) seriesId else null
                )
            }.getOrNull()
            if (r != null && r.ok) onCount(r.total)
        }
    }

    fun open(
        activity: AppCompatActivity,
        movieId: Int,
        seriesId: Int,
        title: String,
        onCount: ((Int) -> Unit)? = null
    ) {
        val sheet = BottomSheetDialog(activity)
        val b = SheetMediaCommentsBinding.inflate(activity.layoutInflater)
        sheet.setContentView(b.root)
        b.what.text = (if (seriesId > 0) "🎞️ " else "🎬 ") + title

        // Holds the last count shown, so a delete can lower it locally without fetching the list
        // again.
        var total = 0
        // Every count change goes through here: it sets the badge text, hides the badge at zero
        // and forwards the number to onCount so the caller's button label follows.
        fun setCount(n: Int) {
            total = n
            b.count.text = n.toString()
            b.count.show(n > 0)
            onCount?.invoke(n)
        }

        // lateinit because load and the delete handler refer to adapter before it is built below;
        // load first runs at the end of open, after adapter is assigned.
        lateinit var adapter: CommentAdapter
        fun load() {
            b.state.loading()
            activity.lifecycleScope.launch {
                val r = runCatching {
                    Api.sawa.mediaComments(
                        if (seriesId == 0) movieId else null,
                        if (seriesId > 0) seriesId else null
                    )
                }.getOrNull()
                // On success the badge takes the server's total, not the list size. On a null or
                // non-ok result the state view shows the error with a retry that calls load again.
                when {
                    r != null && r.ok -> {
                        adapter.set(r.comments)
                        setCount(r.total)
                        if (r.comments.isEmpty()) {
                            b.state.empty("لا توجد تعليقات بعد.\nكن أول من يعلّق! 💬")
                        } else {
                            b.state.hide()
                            // جو دردشة: تُفتح على آخر تعليق عند الفتح
                            b.list.scrollToPosition(r.comments.size - 1)
                        }
                    }
                    else -> b.state.error(r?.error) { load() }
                }
            }
        }

        adapter = CommentAdapter(onUser = { username ->
            sheet.dismiss(); SawaNav.profile(activity, username)
        }, onDelete = { comment ->
            MaterialAlertDialogBuilder(activity)
                .setTitle("🗑 حذف التعليق؟")
                .setMessage("سيُحذف التعليق من هنا ومن ملفك الشخصي.")
                .setPositiveButton("حذف") { _, _ ->
                    activity.lifecycleScope.launch {
                        // On ok the item is removed by id and the count drops by one, clamped at
                        // zero: a total of 1 becomes 0, and a total already at 0 stays 0.
                        val r = runCatching { Api.sawa.deleteMediaComment(comment.id) }.getOrNull()
                        if (r != null && r.ok) {
                            adapter.remove(comment)
                            setCount((total - 1).coerceAtLeast(0))
                            // Checked after the removal, so deleting the last comment brings back
                            // the empty-state message.
                            if (adapter.itemCount == 0) b.state.empty("لا توجد تعليقات بعد.\nكن أول من يعلّق! 💬")
                        } else toast(activity, r?.error ?: "تعذر حذف التعليق، حاول مرة أخرى.")
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        })
        b.list.layoutManager = LinearLayoutManager(activity)
        b.list.adapter = adapter

        // The login state is read once, when the sheet opens. A login made later takes effect only
        // when the sheet is opened again.
        if (Prefs.loggedIn) {
            b.action.text = "✍️ اترك تعليقاً"
            b.action.setOnClickListener {
                // The new comment is appended at the end, where load also scrolls, and the list
                // then scrolls smoothly to it. The state view is hidden in case the empty message
                // was showing.
                write(activity, seriesId > 0, movieId) { comment, newTotal ->
                    adapter.add(comment)
                    setCount(newTotal)
                    b.state.hide()
                    b.list.smoothScrollToPosition(adapter.itemCount - 1)
                }
            }
        } else {
            b.action.text = "👤 سجّل الدخول لتكتب تعليقاً"
            b.action.setOnClickListener {
                sheet.dismiss()
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        // The sheet is shown before load starts, so the loading state appears while the request
        // runs.
        sheet.show()
        load()
    }

    /** نافذة صغيرة لكتابة التعليق. */
    private fun write(
        activity: AppCompatActivity,
        isSeries: Boolean,
        movieId: Int,
        onAdded: (MediaComment, Int) -> Unit
    ) {
        val d = Dialog(activity)
        val b = DialogWriteCommentBinding.inflate(activity.layoutInflater)
        d.setContentView(b.root)
        // The dialog width is the display width minus activity.dp(32), and the transparent
        // background lets the layout's own shape show.
        d.window?.let { w ->
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // عرض الشاشة ناقص هامش صغير
            w.setLayout((activity.resources.displayMetrics.widthPixels - activity.dp(32)), ViewGroup.LayoutParams.WRAP_CONTENT)
            // الكيبورد يظهر مباشرة والنافذة تبقى كاملة بأعلاه
            w.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
        }
        b.title.text = "✍️ تعليقك على " + (if (isSeries) "المسلسل" else "الفيلم")

        b.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Shows how many characters are left out of 500, e.g. 120 typed gives 380.
            override fun afterTextChanged(s: Editable?) { b.left.text = (500 - (s?.length ?: 0)).toString() }
        })

        b.add.setOnClickListener {
            // Trimmed first, so input made only of whitespace counts as empty and is rejected with
            // a message instead of being sent.
            val text = b.input.text.toString().trim()
            if (text.isEmpty()) { b.error.text = "اكتب تعليقك أولاً."; return@setOnClickListener }
            // The button is disabled while the request runs so repeated taps cannot post
            // duplicates. It is enabled again whatever the result.
            b.add.isEnabled = false; b.add.alpha = 0.6f; b.error.text = ""
            activity.lifecycleScope.launch {
                val r = runCatching { Api.sawa.addMediaComment(movieId, text) }.getOrNull()
                b.add.isEnabled = true; b.add.alpha = 1f
                // Success needs both ok and a non-null comment; otherwise the server's error, or a
                // fallback message, is shown and the dialog stays open.
                if (r != null && r.ok && r.comment != null) {
                    onAdded(r.comment!!, r.total)
                    // تلاشٍ ثم إغلاق
                    b.root.animate().alpha(0f).setDuration(300).withEndAction {
                        // The user may have closed the dialog during the 300 ms fade, so dismiss
                        // runs only if it is still showing.
                        if (d.isShowing) d.dismiss()
                    }.start()
                } else {
                    b.error.text = r?.error ?: "تعذر إضافة التعليق، تحقق من الإنترنت وحاول مرة أخرى."
                }
            }
        }
        d.show()
        b.input.requestFocus()
    }

    /**
     * Keeps its own mutable list: set replaces everything, add appends at the end and remove
     * deletes by id, each sending the matching notify call.
     */
    private class CommentAdapter(
        private val onUser: (String) -> Unit,
        private val onDelete: (MediaComment) -> Unit
    ) : RecyclerView.Adapter<VH<ItemMediaCommentBinding>>() {
        private val items = mutableListOf<MediaComment>()
        fun set(list: List<MediaComment>) { items.clear(); items.addAll(list); notifyDataSetChanged() }
        fun add(c: MediaComment) { items.add(c); notifyItemInserted(items.size - 1) }
        fun remove(c: MediaComment) {
            // Matches on id, so an item with the same id is removed even if it is a different
            // object; an id that is not in the list changes nothing.
            val i = items.indexOfFirst { it.id == c.id }
            if (i >= 0) { items.removeAt(i); notifyItemRemoved(i) }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemMediaCommentBinding> {
            val b = ItemMediaCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b, b.root)
        }
        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH<ItemMediaCommentBinding>, position: Int) {
            val c = items[position]
            val b = h.b
            b.initial.text = c.user.initial
            // Recycled rows may still hold an earlier user's image, so the Glide request is
            // cleared and the drawable emptied.
            if (c.user.avatar.isNullOrBlank()) {
                // لا صورة → يظهر الحرف الأول
                Glide.with(b.avatar).clear(b.avatar)
                b.avatar.setImageDrawable(null)
            } else {
                Glide.with(b.avatar).load(c.user.avatar)
                    .transform(CenterCrop(), RoundedCorners(b.root.context.dp(8)))
                    .into(b.avatar)
            }
            b.name.text = c.user.name
            b.text.text = c.content
            // Joins only the non-blank parts with " · ": values "a", "", "b" give "a · b".
            b.`when`.text = listOf(c.date, c.time, c.episode).filter { it.isNotBlank() }.joinToString(" · ")
            b.name.setOnClickListener { onUser(c.user.username) }
            b.avatarBox.setOnClickListener { onUser(c.user.username) }
            // The delete button shows only for the user's own comments. Listeners are set again on
            // every bind so they act on the item now in this row.
            b.delete.show(c.mine)
            b.delete.setOnClickListener { onDelete(c) }
        }
    }
}
