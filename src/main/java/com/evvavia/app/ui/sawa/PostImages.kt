package com.evvavia.app.ui.sawa

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evvavia.app.R
import com.evvavia.app.ui.common.dp
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.show

/**
 * Sawa post image renderer, a multi-image layout for a discussion post's
 * own images: 1 image → large ratio block; 2 → side-by-side squares;
 * 3 → one wide on top, two below; 4+ → 2x2 grid, with a "+N" overlay on the
 * last cell when there are more than 4. Tapping any cell reports its index
 * to [fill]'s onClick.
 *
 * The container LinearLayout's visibility and contents are always managed
 * here; callers don't need to know the layout shape.
 */
object PostImages {

    fun fill(box: LinearLayout, urls: List<String>, onClick: (Int) -> Unit) {
        // Clearing first lets the same box be refilled without stacking old rows.
        box.removeAllViews()
        box.show(urls.isNotEmpty())
        if (urls.isEmpty()) return
        val c = box.context
        val gap = c.dp(4)
        // Heights derive from screen width minus 40dp, not the box's measured width, so they are
        // known before layout. At 1080px and 2.75 density, avail is 970 and a single image is
        // 727px tall.
        val avail = c.resources.displayMetrics.widthPixels - c.dp(40)
        when (urls.size) {
            1 -> box.addView(img(c, urls, onClick, 0, (avail * 0.75).toInt()))
            2 -> box.addView(row(c, gap, img(c, urls, onClick, 0, avail / 2), img(c, urls, onClick, 1, avail / 2)))
            3 -> {
                box.addView(img(c, urls, onClick, 0, (avail * 0.55).toInt()))
                // Bottom cells are half-width but avail/3 tall, so they are wider than high.
                val row2 = row(c, gap, img(c, urls, onClick, 1, avail / 3), img(c, urls, onClick, 2, avail / 3))
                box.addView(row2, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { topMargin = gap })
            }
            else -> {
                box.addView(row(c, gap, img(c, urls, onClick, 0, avail / 2), img(c, urls, onClick, 1, avail / 2)))
                val rest = urls.size - 4
                // Only the fourth cell gets the overlay. With exactly 4 URLs rest is 0 and no
                // overlay is drawn. With 6 it shows "+2", and URLs 4 and 5 are never loaded.
                val lastRow = row(c, gap, img(c, urls, onClick, 2, avail / 2), img(c, urls, onClick, 3, avail / 2, rest))
                box.addView(lastRow, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { topMargin = gap })
            }
        }
    }

    private fun img(c: Context, urls: List<String>, onClick: (Int) -> Unit, i: Int, h: Int, extra: Int = 0): View {
        val frame = FrameLayout(c)
        val iv = ImageView(c).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundResource(R.drawable.bg_poster)
            contentDescription = null
        }
        // The overlay uses the same height h, so it covers the image exactly.
        frame.addView(iv, FrameLayout.LayoutParams(MATCH_PARENT, h))
        iv.load(urls[i])
        if (extra > 0) {
            frame.addView(
                TextView(c).apply {
                    text = "+$extra"; textSize = 26f; setTextColor(0xFFFFFFFF.toInt())
                    gravity = Gravity.CENTER; setBackgroundColor(0x99000000.toInt())
                },
                FrameLayout.LayoutParams(MATCH_PARENT, h)
            )
        }
        // The listener sits on the frame, so taps on the "+N" overlay still report index 3.
        frame.setOnClickListener { onClick(i) }
        return frame
    }

    private fun row(c: Context, gap: Int, vararg children: View): LinearLayout =
        LinearLayout(c).apply {
            orientation = LinearLayout.HORIZONTAL
            for ((i, child) in children.withIndex()) {
                // Zero width with weight 1 splits the row evenly. The gap is added only before the
                // second and later cells.
                addView(child, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f).apply {
                    if (i > 0) marginStart = gap
                })
            }
        }
}
