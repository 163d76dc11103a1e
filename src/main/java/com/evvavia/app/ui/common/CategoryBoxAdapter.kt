/*
 * Renders category tiles in a RecyclerView, each with an image or emoji icon, a name, a count
 * label and a rounded two-colour gradient, and reports taps through onClick. The whole list is
 * swapped through set, which redraws every row.
 */
package com.evvavia.app.ui.common

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvavia.app.data.Category
import com.evvavia.app.databinding.ItemCategoryBoxBinding

class CategoryBoxAdapter(private val onClick: (Category) -> Unit) :
    RecyclerView.Adapter<VH<ItemCategoryBoxBinding>>() {
    private var items: List<Category> = emptyList()
    fun set(list: List<Category>) { items = list; notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        VH<ItemCategoryBoxBinding> {
        val b = ItemCategoryBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b, b.root)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH<ItemCategoryBoxBinding>, position: Int) {
        val c = items[position]
        // Icon: chosen image if set, else the emoji fallback
        val hasImg = !c.iconImage.isNullOrBlank()
        // The emoji text is filled even when the image is shown, so only the visibility flags
        // decide which one appears.
        h.b.icon.text = c.icon ?: "🎬"
        h.b.icon.show(!hasImg)
        h.b.iconImage.show(hasImg)
        val img = h.b.iconImage
        // Clearing Glide on the no-image path keeps a recycled row from showing an earlier
        // category's picture.
        if (hasImg) {
            Glide.with(img).load(c.iconImage)
                .fitCenter()
                .into(img)
        } else Glide.with(img).clear(img)

        h.b.name.text = c.name
        h.b.count.text = "${c.count} فيلم"

        // text color (title full, count translucent)
        val t = runCatching { Color.parseColor(c.textColor ?: "#FFFFFF") }.getOrDefault(Color.WHITE)
        h.b.name.setTextColor(t)
        // Keeps the RGB of the title colour but forces alpha to 0xE6, about 90% opaque, so white
        // becomes 0xE6FFFFFF.
        h.b.count.setTextColor((t and 0x00FFFFFF) or 0xE6000000.toInt())

        // box gradient from color1/color2 and angle
        val c1 = runCatching { Color.parseColor(c.color1 ?: "#F97316") }.getOrDefault(0xFFF97316.toInt())
        val c2 = runCatching { Color.parseColor(c.color2 ?: "#9A3412") }.getOrDefault(0xFF9A3412.toInt())
        // The stored CSS-style angle is snapped to the nearest 45 degrees by
        // cssAngleToOrientation.
        h.b.box.background = GradientDrawable(cssAngleToOrientation(c.angle), intArrayOf(c1, c2))
            .apply { cornerRadius = dp(h.b.root.context, 14).toFloat() }

        h.b.root.setOnClickListener { onClick(c) }
    }
}
