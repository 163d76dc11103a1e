/*
 * Binds UpcomingMovie items to card views for both horizontal rows and the full grid; set replaces
 * the whole list and redraws every card, and each bound card passes its own movie to onClick when
 * tapped.
 */
package com.evvavia.app.ui.upcoming

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.evvavia.app.data.UpcomingMovie
import com.evvavia.app.databinding.ItemUpcomingBinding
import com.evvavia.app.ui.common.VH
import com.evvavia.app.ui.common.dp
import com.evvavia.app.ui.common.load

/** محوّل موحّد للأفلام القادمة — الصفوف الأفقية والشبكة الكاملة. */
class UpcomingAdapter(
    /** عرض ثابت (dp) للبطاقة في الصف الأفقي؛ 0 = يملأ الشبكة. */
    private val fixedWidthDp: Int = 0,
    private val onClick: (UpcomingMovie) -> Unit,
) : RecyclerView.Adapter<VH<ItemUpcomingBinding>>() {

    private var items: List<UpcomingMovie> = emptyList()

    fun set(list: List<UpcomingMovie>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ): VH<ItemUpcomingBinding> {
        val b = ItemUpcomingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // When fixedWidthDp is above zero, the card's width is overridden with that many dp
        // converted to pixels; at 0, the layout's own width is kept.
        if (fixedWidthDp > 0) {
            b.root.layoutParams = b.root.layoutParams.apply {
                width = dp(parent.context, fixedWidthDp)
            }
        }
        return VH(b, b.root)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH<ItemUpcomingBinding>, position: Int) {
        val m = items[position]
        h.b.poster.load(m.image)
        h.b.platform.text = m.platform
        h.b.platform.backgroundTintList =
            ColorStateList.valueOf(Upcoming.color(m.platformColor))
        h.b.countdown.text = m.countdown
        // Days at or below zero choose one countdown color and positive days another, the same
        // split the detail screen uses.
        h.b.countdown.setTextColor(
            if (m.days <= 0) 0xFF86EFAC.toInt() else 0xFFFDBA74.toInt()
        )
        h.b.title.text = m.title
        h.b.date.text = "📅 ${m.dateText}"
        h.b.root.setOnClickListener { onClick(m) }
    }
}
