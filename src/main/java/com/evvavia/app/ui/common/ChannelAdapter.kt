/*
 * Shows channel cards with a name and logo, highlights the card whose id equals activeId, and
 * forwards taps to onClick. Changing activeId refreshes only the old and new active rows, while
 * set redraws the whole list.
 */
package com.evvavia.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.R
import com.evvavia.app.data.Channel
import com.evvavia.app.databinding.ItemChannelBinding

class ChannelAdapter(
    private val fixedWidthDp: Int = 0,
    private val onClick: (Channel) -> Unit
) : RecyclerView.Adapter<VH<ItemChannelBinding>>() {

    /**
     * Rows are looked up in the current items, so an id missing from the list is stored but
     * triggers no refresh.
     */
    var activeId: Int = 0
        set(v) {
            val old = field; field = v
            items.indexOfFirst { it.id == old }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
            items.indexOfFirst { it.id == v }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }

    var items: List<Channel> = emptyList()
        private set
    fun set(list: List<Channel>) { items = list; notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        VH<ItemChannelBinding> {
        val b = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // A positive fixedWidthDp gives every card the same width in dp; 0 or less keeps the
        // layout's own params.
        if (fixedWidthDp > 0) {
            b.root.layoutParams = RecyclerView.LayoutParams(
                dp(parent.context, fixedWidthDp), RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        return VH(b, b.root)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH<ItemChannelBinding>, position: Int) {
        val c = items[position]
        h.b.name.text = c.name
        h.b.logo.load(c.logo, R.drawable.bg_ep_num, fit = true)
        // Selection is recomputed on each bind, which the targeted notifyItemChanged calls in
        // activeId rely on.
        h.b.card.isSelected = c.id == activeId
        h.b.root.setOnClickListener { onClick(c) }
    }
}
