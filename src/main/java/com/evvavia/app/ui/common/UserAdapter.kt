/*
 * Shows user search results as rows of name, @username and circular avatar, and calls onClick with
 * the tapped user. set() swaps the whole list and redraws every row. Rows are held in the generic
 * VH holder, which carries the inflated binding.
 */
package com.evvavia.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.data.SearchUser
import com.evvavia.app.databinding.ItemUserBinding

/** User search results list. */
class UserAdapter(private val onClick: (SearchUser) -> Unit) :
    RecyclerView.Adapter<VH<ItemUserBinding>>() {

    private var items: List<SearchUser> = emptyList()

    fun set(list: List<SearchUser>) { items = list; notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemUserBinding> {
        val b = ItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b, b.root)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(h: VH<ItemUserBinding>, position: Int) {
        val u = items[position]
        // Friends get a friend marker appended after two spaces.
        h.b.name.text = u.name + if (u.friend) "  · صديق" else ""
        h.b.username.text = "@" + u.username
        h.b.avatar.loadCircle(u.avatar)
        // Each bind sets a new listener for this row's user, so a recycled holder never reports
        // its old item.
        h.b.root.setOnClickListener { onClick(u) }
    }
}
