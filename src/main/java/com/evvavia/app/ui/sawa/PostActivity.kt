/*
 * Shows one post followed by its comments in a single scrolling list, and lets the user add or
 * delete comments. A ConcatAdapter stacks the post adapter above the comment adapter, and load
 * fetches the post and its comments in one call to Api.sawa.post, then feeds both adapters.
 * Sending or deleting a comment reloads everything through load and sets
 * SawaFragment.NEED_REFRESH, and so does deleting the post, which also closes the screen. The post
 * id arrives as an Intent extra that open puts in.
 */
package com.evvavia.app.ui.sawa

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.SawaComment
import com.evvavia.app.databinding.ActivityPostBinding
import com.evvavia.app.databinding.ItemCommentBinding
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toast
import kotlinx.coroutines.launch

class PostActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_ID = "id"
        /**
         * Starts the screen for the given post id, which onCreate reads back under EXTRA_ID.
         */
        fun open(a: Activity, id: Int) {
            a.startActivity(Intent(a, PostActivity::class.java).putExtra(EXTRA_ID, id))
        }
    }

    private lateinit var binding: ActivityPostBinding
    /**
     * Stays 0 when the extra is missing, and load then requests post 0.
     */
    private var postId = 0
    /**
     * It is lateinit because its constructor needs this activity and lifecycleScope, so it is
     * built in onCreate.
     */
    private lateinit var post: PostAdapter
    private val comments = CommentAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        postId = intent.getIntExtra(EXTRA_ID, 0)

        binding.top.back.setOnClickListener { finish() }
        binding.top.topTitle.setText("💬 التعليقات")

        // نستخدم نفس PostAdapter لعرض المنشور
        post = PostAdapter(this, lifecycleScope, openComments = false,
            onDeleted = { SawaFragment.NEED_REFRESH = true; finish() })
        binding.list.layoutManager = LinearLayoutManager(this)
        // The post adapter comes first, so its rows sit above the comments, and the scroll index
        // in load relies on this order.
        binding.list.adapter = ConcatAdapter(post, comments)

        binding.send.setOnClickListener { send() }
        // Returns true only for the send action, so the keyboard's other actions keep their
        // default handling.
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) { send(); true } else false
        }
        load(false)
    }

    internal fun load(scrollToEnd: Boolean) {
        // The spinner shows only before the post has first loaded, so reloads after a send or
        // delete keep the current content visible.
        if (post.posts.isEmpty()) binding.state.loading()
        lifecycleScope.launch {
            // A thrown exception becomes null, so it and ok=false both land in the error branch,
            // where the retry calls load again with the same scrollToEnd.
            val r = runCatching { Api.sawa.post(postId) }.getOrNull()
            val p = r?.post
            if (r?.ok == true && p != null) {
                binding.state.hide()
                post.set(listOf(p))
                comments.set(r.comments)
                // This is the last index across both adapters: for example, 1 post row plus 3
                // comments gives position 3, the last comment row.
                if (scrollToEnd) binding.list.scrollToPosition(post.itemCount + comments.itemCount - 1)
            } else binding.state.error(r?.error) { load(scrollToEnd) }
        }
    }

    private fun send() {
        val txt = binding.input.text.toString().trim()
        if (txt.isEmpty()) return
        // The button stays disabled until the request finishes, so repeated taps cannot send the
        // same text twice while one send is in flight.
        binding.send.isEnabled = false
        lifecycleScope.launch {
            val r = runCatching { Api.sawa.comment(postId, txt) }.getOrNull()
            binding.send.isEnabled = true
            if (r?.ok == true) {
                // The input is cleared only on success, so a failed send keeps the text for
                // another try.
                binding.input.setText("")
                SawaFragment.NEED_REFRESH = true
                // Passes true to scroll to the end so the new comment comes into view.
                load(true)
            } else toast("⚠️ ${getString(R.string.error_network)}")
        }
    }

    inner class CommentAdapter : RecyclerView.Adapter<VH<ItemCommentBinding>>() {
        private var items: List<SawaComment> = emptyList()
        /**
         * Replaces the whole list and rebinds every row, with no diffing.
         */
        fun set(list: List<SawaComment>) { items = list; notifyDataSetChanged() }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemCommentBinding> {
            val b = ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b, b.root)
        }
        override fun getItemCount() = items.size

        override fun onBindViewHolder(h: VH<ItemCommentBinding>, position: Int) {
            val c = items[position]
            h.b.avatar.loadCircle(c.user.avatar)
            h.b.name.text = c.user.name
            h.b.text.text = c.content
            h.b.time.text = c.time
            // Both the avatar and the name open the commenter's profile by username.
            h.b.avatar.setOnClickListener { SawaNav.profile(this@PostActivity, c.user.username) }
            h.b.name.setOnClickListener { SawaNav.profile(this@PostActivity, c.user.username) }
            // The delete button is visible only when the comment's canDelete is true.
            h.b.delete.show(c.canDelete)
            h.b.delete.setOnClickListener {
                MaterialAlertDialogBuilder(this@PostActivity)
                    .setMessage("حذف هذا التعليق؟")
                    .setPositiveButton("حذف") { _, _ ->
                        lifecycleScope.launch {
                            // A failed delete is swallowed; the list is reloaded either way, so
                            // the comment stays visible if the server kept it. A deleted one changes
                            // the feed's comment count, so the feed is flagged to refresh.
                            if (runCatching { Api.sawa.deleteComment(c.id) }.getOrNull()?.ok == true) SawaFragment.NEED_REFRESH = true
                            load(false)
                        }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
    }
}
