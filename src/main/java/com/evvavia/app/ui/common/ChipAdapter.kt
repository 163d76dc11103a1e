/*
 * Keeps one selected id across rebinds: set rebuilds the chips and by default keeps the current
 * selection, while tapping another chip moves the highlight before invoking onPick.
 */
package com.evvavia.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.data.Category
import com.evvavia.app.databinding.ItemChipBinding

/** Category chip bar: prepends allLabel (id 0) and calls onPick(id). */
class ChipAdapter(private val onPick: (Int) -> Unit) :
    RecyclerView.Adapter<VH<ItemChipBinding>>() {

    var selected: Int = 0
        private set
    private var items: List<Pair<Int, String>> = emptyList() // id, name

    /**
     * The select id is not checked against the new list, so an id with no matching chip leaves
     * nothing highlighted.
     */
    fun set(list: List<Category>, allLabel: String, select: Int = selected) {
        items = listOf(0 to allLabel) + list.map { it.id to it.name }
        selected = select
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        VH<ItemChipBinding> {
        val b = ItemChipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b, b.root)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH<ItemChipBinding>, position: Int) {
        val (id, name) = items[position]
        h.b.chip.text = name
        h.b.chip.isSelected = id == selected
        h.b.chip.setOnClickListener {
            // Tapping the chip that is already selected does nothing, so repeated taps never
            // re-trigger onPick.
            if (selected != id) {
                selected = id
                // Refreshes everything because the position of the previously selected chip is not
                // tracked.
                notifyDataSetChanged()
                onPick(id)
            }
        }
    }
}
