/*
 * Backs a poster list. set swaps all items and refreshes every row. add appends a page and
 * notifies only the new range, so cards already shown are not rebound during infinite scroll.
 * Binding also toggles the subtitle and badge visibility for each item.
 */
package com.evvavia.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.databinding.ItemPosterBinding

/**
 * One poster card.
 *
 * Reused rows are the classic place ghost data appears (a card keeps the old
 * movie's title). Everything is assigned fresh on every bind.
 */
class PosterAdapter(
    private val fixedWidthDp: Int = 0,
    private val onClick: (PosterItem) -> Unit
) : RecyclerView.Adapter<VH<ItemPosterBinding>>() {

    private val items = mutableListOf<PosterItem>()

    fun set(list: List<PosterItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun add(list: List<PosterItem>) {
        // The old size is the first inserted position. For example, 20 items plus 10 new ones
        // notifies positions 20 to 29.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ItemPosterBinding> {
        val binding = ItemPosterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Zero, the default, keeps the inflated layout's width. A positive value replaces it with
        // that many dp converted to pixels.
        if (fixedWidthDp > 0) {
            binding.root.layoutParams = RecyclerView.LayoutParams(parent.context.dp(fixedWidthDp), RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        return VH(binding, binding.root)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH<ItemPosterBinding>, position: Int) {
        val p = items[position]
        h.b.title.text = p.title
        h.b.sub.text = p.sub
        h.b.sub.show(p.sub.isNotEmpty())
        h.b.poster.load(p.image)
        h.b.badgeNew.show(p.isNew)
        h.b.badgeCount.show(!p.count.isNullOrEmpty())
        h.b.badgeCount.text = p.count
        h.b.root.setOnClickListener { onClick(p) }
    }
}
