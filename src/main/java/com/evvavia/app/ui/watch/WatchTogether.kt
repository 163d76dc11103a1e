/*
 * Creates a shared-watching room for a title and opens it. start passes a StartPickFriendsAction
 * to requireLogin. pickFriends shows a bottom sheet whose FriendAdapter holds the chosen friend
 * ids. Its start button sends the title fields and those ids to Api.watch.create. A reply that is
 * ok and carries a code dismisses the sheet and opens WatchRoomActivity through openRoom and
 * roomIntent; any other outcome shows a toast. loadFriends fills the same adapter from
 * Api.watch.friends and switches the sheet's state view between loading, error, empty and hidden.
 */
package com.evvavia.app.ui.watch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evvavia.app.R
import com.evvavia.app.data.Api
import com.evvavia.app.data.Friend
import com.evvavia.app.databinding.ItemFriendBinding
import com.evvavia.app.databinding.SheetFriendsBinding
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.empty
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import com.evvavia.app.ui.common.loadCircle
import com.evvavia.app.ui.common.loading
import com.evvavia.app.ui.common.requireLogin
import com.evvavia.app.ui.common.toast
import kotlinx.coroutines.launch

/**
 * "نشاهد معاً": يختار المستخدم أصدقاءه من ورقة سفلية فتُنشأ غرفة ويُفتح صالونها.
 * Rooms are opened by code, and a room link (`/sawa/watch.php?room=CODE`) gives its code.
 */
object WatchTogether {

    /** Login first, then the friend picker for this title (kind movie | series | channel). */
    fun start(activity: Activity, scope: LifecycleCoroutineScope, kind: String, id: Int, server: Int, title: String) {
        activity.requireLogin(StartPickFriendsAction(activity, scope, kind, id, server, title))
    }

    /** The friend sheet: up to `max` friends are picked, then the room is created and opened. */
    fun pickFriends(activity: Activity, scope: LifecycleCoroutineScope, kind: String, id: Int, server: Int, title: String) {
        val sheet = BottomSheetDialog(activity)
        val b = SheetFriendsBinding.inflate(activity.layoutInflater)
        sheet.setContentView(b.root)
        b.title.text = "👥 " + activity.getString(R.string.watch_together) + " · " + title
        // The adapter calls this on every set and every accepted tap, so the counter text, e.g.
        // "2/5", stays in step with the selection.
        val adapter = FriendAdapter { n, max -> b.count.text = "$n/$max" }
        b.list.layoutManager = LinearLayoutManager(activity)
        b.list.adapter = adapter
        b.start.setOnClickListener {
            // Disabled while the request runs, so repeated taps cannot create several rooms.
            b.start.isEnabled = false
            // Runs in the caller's lifecycle scope. runCatching turns any exception thrown by the
            // request into a null reply, and a null reply takes the toast branch below.
            scope.launch {
                val fields = mapOf("action" to "create", "kind" to kind, "id" to id.toString(), "server" to server.toString(), "title" to title)
                val r = runCatching { Api.watch.create(fields, adapter.picked()) }.getOrNull()
                // The button is enabled again on both outcomes, so a failed create can be tried
                // again.
                b.start.isEnabled = true
                val code = r?.code
                // code is copied to a local so the smart cast to non-null holds. A reply with ok
                // true but no code still counts as a failure.
                if (r != null && r.ok && code != null) {
                    sheet.dismiss()
                    openRoom(activity, code)
                } else {
                    // Shows the server's error text when the reply has one. Otherwise, including
                    // when the call threw and r is null, it shows the generic network message.
                    activity.toast("⚠️ " + (r?.error ?: activity.getString(R.string.error_network)))
                }
            }
        }
        sheet.show()
        // The load starts after show, so the sheet appears at once with its loading state.
        loadFriends(b, scope, adapter)
    }

    /** Loads the friends into the sheet; an error offers a retry that repeats this load. */
    fun loadFriends(binding: SheetFriendsBinding, scope: LifecycleCoroutineScope, adapter: FriendAdapter) {
        binding.state.loading()
        scope.launch {
            val r = runCatching { Api.watch.friends() }.getOrNull()
            if (r == null || !r.ok) {
                // Both a thrown call and a reply with ok false end up here. r?.error is null in
                // the first case.
                binding.state.error(r?.error, PickFriendsLoadAction(binding, scope, adapter))
                return@launch
            }
            // The server's max replaces the adapter's default cap before the list is checked for
            // emptiness.
            adapter.set(r.friends, r.max)
            if (r.friends.isEmpty()) binding.state.empty("لا يوجد أصدقاء بعد.\nالأصدقاء من تتابعهم ويتابعونك.")
            else binding.state.hide()
        }
    }

    fun openRoom(context: Context, code: String) {
        context.startActivity(roomIntent(context, code))
    }

    /**
     * startActivity from a context that is not an Activity, such as the application context, needs
     * FLAG_ACTIVITY_NEW_TASK. An Activity context starts the room in its own task.
     */
    internal fun roomIntent(context: Context, code: String): Intent =
        Intent(context, WatchRoomActivity::class.java).putExtra(WatchRoomActivity.EXTRA_CODE, code)
            .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    /** The room code of a `/sawa/watch.php?room=CODE` link, else null. */
    fun codeFromUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val u = Uri.parse(url)
        if (u.path?.trimEnd('/')?.endsWith("/sawa/watch.php") != true) return null
        // A room parameter that is present but blank gives null, just like a missing one.
        return u.getQueryParameter("room")?.takeIf { it.isNotBlank() }
    }

    /** Friends with a check each; no more than [max] can be picked. [onChange] gets (picked, max). */
    class FriendAdapter(private val onChange: (Int, Int) -> Unit) : RecyclerView.Adapter<VH<ItemFriendBinding>>() {
        private var items: List<Friend> = emptyList()
        /**
         * The set keeps insertion order, so picked() lists ids in the order they were tapped, and
         * the same friend cannot be added twice.
         */
        private val picked = linkedSetOf<Int>()
        /**
         * This default cap applies until set delivers the server's max.
         */
        private var max = 5

        fun set(list: List<Friend>, max: Int) {
            items = list; this.max = max
            // Drops picks for friends that are no longer listed, so a reload cannot send ids the
            // sheet no longer shows.
            picked.retainAll(list.map { it.id }.toSet())
            notifyDataSetChanged()
            onChange(picked.size, max)
        }

        /**
         * Returns a copy, so later taps do not change a list that has already been handed to the
         * create request.
         */
        fun picked(): List<Int> = picked.toList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemFriendBinding> {
            val b = ItemFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b, b.root)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(h: VH<ItemFriendBinding>, position: Int) {
            val f = items[position]
            h.b.name.text = f.name
            h.b.username.text = "@" + f.username
            h.b.avatar.loadCircle(f.avatar)
            h.b.check.isChecked = f.id in picked
            // The listener captures f from this bind, so a recycled holder acts on the friend it
            // was most recently bound to.
            h.b.root.setOnClickListener {
                when {
                    f.id in picked -> picked.remove(f.id)
                    // At the cap a new pick is refused and the listener returns before the
                    // checkbox and counter are updated. For example, with max 5 and 5 picked, a
                    // sixth friend's tap only shows the toast, while tapping a picked friend still
                    // frees a slot.
                    picked.size >= max -> { h.b.root.context.toast("يمكنك اختيار $max أصدقاء كحد أقصى."); return@setOnClickListener }
                    else -> picked.add(f.id)
                }
                // The checkbox is set from the set rather than flipped, so the view always matches
                // picked.
                h.b.check.isChecked = f.id in picked
                onChange(picked.size, max)
            }
        }
    }
}
