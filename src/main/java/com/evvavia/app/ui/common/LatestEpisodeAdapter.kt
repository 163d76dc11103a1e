/*
 * Shows latest episodes in a RecyclerView. set replaces the whole list and redraws every row.
 * onCreateViewHolder wraps an inflated row binding in VH. Each bind fills the image, episode
 * number, series title and season caption, and sends taps on the row to onClick.
 */
package com.evvavia.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.data.LatestEpisode
import com.evvavia.app.databinding.ItemLatestEpisodeBinding

class LatestEpisodeAdapter(private val onClick: (LatestEpisode) -> Unit) :
    RecyclerView.Adapter<VH<ItemLatestEpisodeBinding>>() {

    private var items: List<LatestEpisode> = emptyList()

    fun set(list: List<LatestEpisode>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemLatestEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { VH(it, it.root) }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        h: VH<ItemLatestEpisodeBinding>,
        position: Int
    ) {
        val e = items[position]
        h.b.image.load(e.image)
        h.b.num.text = "الحلقة ${e.episode}"
        h.b.title.text = e.seriesTitle
        // The caption is the season alone, or the season plus " · " and the title when title is
        // not null. For example, season 2 with title X gives "الموسم 2 · X".
        h.b.sub.text = "الموسم ${e.season}" + (e.title?.let { " · $it" } ?: "")
        h.b.root.setOnClickListener { onClick(e) }
    }
}
