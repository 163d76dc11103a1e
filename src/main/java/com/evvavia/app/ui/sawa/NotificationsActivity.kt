/*
 * Shows one list that merges pending follow requests with, unless opened in requests-only mode,
 * the items of the watch notification center. load() fetches both sources in a coroutine and
 * builds Row values that each carry an optional tap action. It hands the rows to the inner
 * Adapter, then marks everything read on the server and refreshes the unread count. The accept and
 * decline buttons call answer(), which sends the decision, flags SawaFragment for refresh and
 * reloads the list.
 */
package com.evvavia.app.ui.sawa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.databinding.ActivityListBinding
import com.evvavia.app.databinding.ItemNotificationBinding
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.empty
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.show
import com.evvavia.app.ui.common.toast
import com.evvavia.app.ui.watch.WatchNotifier
import com.evvavia.app.ui.watch.WatchTogether
import kotlinx.coroutines.launch

/**
 * NotificationsActivity — مركز الإشعارات.
 * يعرض: طلبات متابعة (قبول/رفض) + إشعارات عامة.
 */
class NotificationsActivity : AppCompatActivity() {

    companion object {
        /**
         * Boolean intent extra. When true, only follow requests are fetched and shown, and nothing
         * is marked read.
         */
        const val EXTRA_REQUESTS = "requests"
    }

    private lateinit var vb: ActivityListBinding
    private var requestsOnly = false

    /**
     * A requestUserId above zero marks a follow request and makes the adapter show the accept and
     * decline buttons. The default of zero marks a general item. open is the tap action, and read
     * dims the row.
     */
    private class Row(val avatar: String?, val icon: String, val name: String, val text: String,
                      val requestUserId: Int = 0, val open: (() -> Unit)? = null,
                      val read: Boolean = false)

    private val adapter = Adapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityListBinding.inflate(layoutInflater)
        setContentView(vb.root)

        requestsOnly = intent.getBooleanExtra(EXTRA_REQUESTS, false)

        vb.top.back.setOnClickListener { finish() }
        vb.top.topTitle.text = if (requestsOnly) "👥 طلبات المتابعة" else "🔔 الإشعارات"

        vb.list.layoutManager = LinearLayoutManager(this)
        /**
         * setPadding takes raw pixels, so this adds 24 px to each side and sets the top padding to
         * 24 px.
         */
        vb.list.setPadding(vb.list.paddingLeft + 24, 24, vb.list.paddingRight + 24, vb.list.paddingBottom)
        vb.list.adapter = adapter
        vb.refresh.setColorSchemeResources(R.color.orange)
        vb.refresh.setOnRefreshListener { load() }

        load()
    }

    fun load() {
        // The full loading state appears only when the list is empty. A swipe refresh keeps the
        // current rows under the refresh indicator.
        if (adapter.itemCount == 0) vb.state.loading()
        lifecycleScope.launch {
            // Failures become null, so one failing source does not stop the other. The error state
            // appears only when both sources fail in full mode. In requests-only mode a failed
            // fetch ends in the empty message.
            val req = runCatching { Api.sawa.requests() }.getOrNull()
            val rows = mutableListOf<Row>()
            req?.requests?.forEach { r ->
                rows += Row(r.user.avatar, "👤", r.user.name,
                    "طلب متابعتك · ${r.time}", r.user.id,
                    { SawaNav.profile(this@NotificationsActivity, r.user.username) })
            }
            if (!requestsOnly) {
                val n = runCatching { Api.watch.center() }.getOrNull()
                if (n == null && req == null) { vb.refresh.isRefreshing = false
                    vb.state.error(null) { load() }; return@launch }
                // Items of kind "follow" are skipped, so follow entries come only from the
                // requests list above.
                n?.items?.filter { it.kind != "follow" }?.forEach { item ->
                    rows += Row(item.avatar, item.icon, item.name, item.text, read = item.read,
                        open = {
                            lifecycleScope.launch {
                                // The read marks are sent in their own coroutine and their results
                                // are ignored, so navigation below runs without waiting for them.
                                if (item.kind == "notif") runCatching { Api.watch.post(mapOf("action" to "read_notif", "id" to item.id.toString())) }
                                if (item.kind == "watch") runCatching { Api.watch.post(mapOf("action" to "read", "id" to item.id.toString())) }
                            }
                            val code = WatchTogether.codeFromUrl(item.url)
                            // رقم المنشور من معامل hl في الرابط
                            val postId = item.url?.let {
                                // For example, "...?a=1&hl=42" gives 42, while a missing or
                                // non-numeric hl gives null. A room code wins over a post id. With
                                // neither, a tap only marks the item read.
                                Regex("[?&]hl=(\\d+)").find(it)?.groupValues?.get(1)?.toIntOrNull()
                            }
                            if (code != null) {
                                WatchTogether.openRoom(this@NotificationsActivity, code)
                            } else if (postId != null) {
                                PostActivity.open(this@NotificationsActivity, postId)
                            }
                        })
                }
            }
            vb.refresh.isRefreshing = false
            adapter.set(rows)
            if (!requestsOnly) {
                // read_all is posted after the rows are bound, so the dimming shows the read state
                // from before this visit. The center is fetched again only on ok, to update the
                // unread count.
                val res = runCatching { Api.watch.post(mapOf("action" to "read_all")) }.getOrNull()
                if (res?.ok == true) {
                    runCatching { Api.watch.center() }.getOrNull()?.let {
                        WatchNotifier.setUnread(it.unread)
                    }
                }
            }
            if (rows.isEmpty()) vb.state.empty(
                if (requestsOnly) "لا توجد طلبات متابعة جديدة."
                else "لا توجد إشعارات جديدة 🔔")
            else vb.state.hide()
        }
    }

    private fun answer(userId: Int, accept: Boolean) {
        lifecycleScope.launch {
            // A toast appears whatever the outcome, and the list reloads even when the request
            // fails.
            val r = runCatching { Api.sawa.follow(userId, if (accept) "accept" else "decline") }.getOrNull()
            toast(if (r?.ok == true) (if (accept) "✅ تم قبول الطلب" else "تم حذف الطلب")
                  else "⚠️ ${getString(R.string.error_network)}")
            SawaFragment.NEED_REFRESH = true
            load()
        }
    }

    private inner class Adapter : RecyclerView.Adapter<VH<ItemNotificationBinding>>() {
        private var items: List<Row> = emptyList()
        /**
         * Replaces the whole list and redraws every row, with no diffing.
         */
        fun set(list: List<Row>) { items = list; notifyDataSetChanged() }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemNotificationBinding> {
            val b = ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b, b.root)
        }
        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH<ItemNotificationBinding>, position: Int) {
            val r = items[position]
            h.b.avatar.loadCircle(r.avatar)
            h.b.icon.text = r.icon
            h.b.name.text = r.name
            h.b.text.text = r.text
            val isReq = r.requestUserId > 0
            h.b.accept.show(isReq); h.b.decline.show(isReq)
            // Listeners are set again on every bind because view holders are recycled. On general
            // rows the buttons are hidden, so these listeners, which would pass 0, cannot be
            // tapped.
            h.b.accept.setOnClickListener { answer(r.requestUserId, true) }
            h.b.decline.setOnClickListener { answer(r.requestUserId, false) }
            h.b.root.setOnClickListener { r.open?.invoke() }
            h.b.root.alpha = if (r.read) 0.6f else 1f
        }
    }
}
