/*
 * Lists episodes, marking the one whose id equals currentId as playing and dimming episodes with
 * no servers, which also ignore taps. Setting either currentId or the list redraws every row.
 */
package com.evvavia.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvavia.app.data.Episode
import com.evvavia.app.databinding.ItemEpisodeBinding

class EpisodeAdapter(private val onClick: (Episode) -> Unit) :
    RecyclerView.Adapter<VH<ItemEpisodeBinding>>() {

    var currentId: Int = 0
        set(v) { field = v; notifyDataSetChanged() }
    private var items: List<Episode> = emptyList()
    fun set(list: List<Episode>) { items = list; notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        VH<ItemEpisodeBinding> {
        val b = ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b, b.root)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH<ItemEpisodeBinding>, position: Int) {
        val e = items[position]
        // An episode is treated as playable only when it has at least one server.
        val hasLinks = e.servers.isNotEmpty()
        val playing = e.id == currentId

        h.b.num.text = "${e.episode}"
        h.b.title.text = "الحلقة ${e.episode}"
        // A title, when present, wins; otherwise playable episodes show their added date, empty if
        // null, and the rest a coming-soon label.
        h.b.sub.text = e.title ?: if (hasLinks) "أضيفت ${e.added ?: ""}" else "قريباً"

        h.b.state.text = when {
            playing -> "▶ تشاهدها الآن"
            hasLinks -> "▶"
            else -> "⏳"
        }
        h.b.row.isSelected = playing
        h.b.row.alpha = if (hasLinks) 1f else 0.5f

        // The listener is attached to every row but forwards only playable episodes, so dimmed
        // rows stay inert.
        h.b.root.setOnClickListener { if (hasLinks) onClick(e) }
    }
}
