package com.evvavia.app.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A 2:3 poster box whose HEIGHT is computed from its WIDTH — instead of hard-coding
 * a pixel/dp height, so the poster scales in proportion to the available width.
 */
class PosterImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // Height is always width × 3 / 2, truncated: 121px wide gives 181px, ignoring any height
        // from the layout.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(w * 3 / 2, MeasureSpec.EXACTLY))
    }
}
