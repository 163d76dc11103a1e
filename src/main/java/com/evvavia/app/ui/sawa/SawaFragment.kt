/*
 * Shows a paged social feed: a RecyclerView of posts whose header, inflated here as the top
 * binding, holds the composer and a horizontal strip of rooms. Page 1 loads replace the posts,
 * rooms, avatar and requests badge, and scrolling near the end appends later pages. A generation
 * counter drops responses overtaken by a newer page-1 load. onResume shows only the login box for
 * logged-out users and otherwise reloads when the account changed, the list is empty, or the
 * shared flag was set.
 */
package com.evvavia.app.ui.sawa

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.FeedRoom
import com.evvavia.app.data.Prefs
import com.evvavia.app.databinding.FragmentSawaBinding
import com.evvavia.app.databinding.ItemFeedRoomBinding
import com.evvavia.app.databinding.ItemFeedTopBinding
import com.evvavia.app.ui.MainActivity
import com.evvavia.app.ui.auth.LoginActivity
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.empty
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.openWeb
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.load as loadImage
import com.evvavia.app.ui.watch.WatchTogether
import kotlinx.coroutines.launch

/** سوا فايب — منصة تواصل داخل التطبيق. */
class SawaFragment : Fragment(), MainActivity.Reselectable {

    private var _b: FragmentSawaBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so async code reads _b instead.
     */
    private val b get() = _b!!
    private var page = 1
    private var hasMore = false
    private var busy = false
    /**
     * Raised on every page-1 load. Each request captures it, so an in-flight request of any page
     * is ignored once a newer page-1 load starts.
     */
    private var gen = 0
    /**
     * User id of the last successful load; comparing it in onResume keeps one account's posts from
     * showing for another.
     */
    private var loadedAs: Int? = null

    private val rooms = RoomAdapter()
    private lateinit var top: ItemFeedTopBinding
    private lateinit var posts: PostAdapter

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentSawaBinding.inflate(inflater, c, false)
        return b.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        // The header must exist before PostAdapter is built, because the adapter receives
        // top.root.
        top = ItemFeedTopBinding.inflate(layoutInflater)
        top.rooms.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        top.rooms.adapter = rooms
        top.composer.setOnClickListener { compose() }
        posts = PostAdapter(requireActivity(), viewLifecycleOwner.lifecycleScope, top.root)

        val lm = LinearLayoutManager(requireContext())
        b.list.layoutManager = lm
        b.list.adapter = posts
        b.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Skips upward scrolls, and busy stops a second page request while one is pending.
                if (dy <= 0 || !hasMore || busy) return
                val last = lm.findLastVisibleItemPosition()
                // Prefetches four items early: with 20 items, last visible position 16 triggers
                // page + 1.
                if (last >= posts.itemCount - 4) load(page + 1)
            }
        })
        b.refresh.setColorSchemeResources(R.color.orange)
        b.refresh.setOnRefreshListener { load(1) }
        b.newPost.setOnClickListener { compose() }
        b.requests.setOnClickListener {
            startActivity(Intent(requireContext(), NotificationsActivity::class.java)
                .putExtra("requests", true))
        }
        b.loginBtn.setOnClickListener {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
        b.signupBtn.setOnClickListener {
            openWeb(requireContext(), "/sawa/signup.php", "انضم الآن")
        }
    }

    override fun onResume() {
        super.onResume()
        val b = _b ?: return
        if (!Prefs.loggedIn) {
            // لا تحميل لغير المسجّل: يظهر صندوق الدخول فقط
            show(b.loginBox, true); return
        }
        show(b.loginBox, false)
        // ✅ إن تغيّر من تسجّل دخول = حمّل من جديد (لا نعرض منشورات حساب قديم)
        val who = Prefs.user?.id
        // The flag is cleared before loading so one request handles it.
        if (loadedAs != who || posts.posts.isEmpty() || NEED_REFRESH) {
            NEED_REFRESH = false
            load(1)
        }
    }

    /** يفرض إعادة التحميل، فوراً إن كانت الشاشة ظاهرة. */
    fun reload() { loadedAs = null; if (isResumed) onResume() }

    private fun compose() {
        startActivity(Intent(requireContext(), ComposeActivity::class.java))
    }

    private fun load(p: Int) {
        val b = _b ?: return
        // The spinner appears only on an empty list, so a pull-to-refresh keeps current posts
        // visible.
        if (p == 1) { gen++; if (posts.posts.isEmpty()) loading(b.state) }
        busy = true
        val g = gen
        viewLifecycleOwner.lifecycleScope.launch {
            // Any thrown failure becomes null and takes the error path below.
            val r = runCatching { Api.sawa.feed(p) }.getOrNull()
            // ✅ إن أُعيد التحميل بعدها بنتيجة أحدث، تُهمل نتيجة الردّ القديم
            val binding = _b ?: return@launch
            // A stale response leaves busy alone; the newer request clears it.
            if (g != gen) return@launch
            busy = false
            binding.refresh.isRefreshing = false
            if (r != null && r.ok) {
                loadedAs = Prefs.user?.id
                // page advances only on success, so a failed page is asked for again on the next
                // qualifying scroll.
                page = p; hasMore = r.hasMore
                if (p == 1) {
                    posts.set(r.posts)
                    rooms.set(r.rooms)
                    show(top.roomsBox, r.rooms.isNotEmpty())
                    top.meAvatar.loadCircle(r.me?.avatar)
                    badge(binding.requestsBadge, r.pendingRequests)
                } else posts.add(r.posts)
                if (posts.posts.isEmpty()) empty(binding.state, "لا توجد منشورات بعد.\nتابع أصدقاءك أو انشر أول منشور ✍️")
                else hide(binding.state)
            } else if (p == 1 && posts.posts.isEmpty()) {
                error(binding.state, r?.error) { load(1) }
            }
        }
    }

    private fun badge(v: TextView, n: Int) {
        // Zero hides the badge; 150 reads "99+".
        show(v, n > 0); v.text = if (n > 99) "99+" else n.toString()
    }

    override fun onReselect() {
        _b?.list?.smoothScrollToPosition(0)
        load(1)
    }

    override fun onDestroyView() { super.onDestroyView(); _b = null }

    /** شريط الغرف الصغيرة */
    private inner class RoomAdapter : RecyclerView.Adapter<VH<ItemFeedRoomBinding>>() {
        private var items = listOf<FeedRoom>()
        /**
         * Replaces the whole list and redraws every item.
         */
        fun set(list: List<FeedRoom>) { items = list; notifyDataSetChanged() }
        override fun onCreateViewHolder(parent: ViewGroup, vt: Int): VH<ItemFeedRoomBinding> {
            val vb = ItemFeedRoomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(vb, vb.root)
        }
        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH<ItemFeedRoomBinding>, p: Int) {
            val r = items[p]
            h.b.image.loadImage(r.image)
            h.b.title.text = r.title
            h.b.host.text = "${if (r.mine) "غرفتك" else r.host} · 👥 ${r.watching}"
            // Ownership wins over myStatus; an unknown or missing status gets the join label.
            h.b.action.text = when {
                r.mine -> "العودة لغرفتك"
                r.myStatus == "joined" -> "دخول الغرفة"
                r.myStatus == "invited" -> "✅ قبول الدعوة"
                r.myStatus == "requested" -> "⏳ بانتظار الموافقة"
                else -> "🙋 انضم"
            }
            // Opens the room by its code whatever the label says.
            h.b.root.setOnClickListener { WatchTogether.openRoom(requireContext(), r.code) }
        }
    }

    /**
     * Shared by every instance: set from elsewhere, then read and reset by the next onResume that
     * passes the login check.
     */
    companion object {
        /** يُضبط ليُعاد التحميل عند العودة. */
        var NEED_REFRESH = false
    }
}
