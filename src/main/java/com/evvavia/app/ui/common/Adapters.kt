/*
 * Converts movie and series records into the shared PosterItem shape, and maps CSS gradient angles
 * onto Android's eight GradientDrawable orientations.
 */
package com.evvavia.app.ui.common

import android.graphics.drawable.GradientDrawable
import com.evvavia.app.data.Movie
import com.evvavia.app.data.Series

// ── mappers → PosterItem ──
fun Movie.toPoster() = PosterItem(
    id = id, title = title, image = image,
    sub = tagsLine(year, language), isNew = isNew,
    count = null, isSeries = false
)

fun Series.toPoster() = PosterItem(
    id = id, title = title, image = image,
    sub = tagsLine(year, language), isNew = isNew,
    count = countsText, isSeries = true
)

/**
 * CSS "linear-gradient(<deg>, c1, c2)" (0deg = up, clockwise)
 * → Android GradientDrawable.Orientation: snap (angle+22)/45 to nearest 45°.
 */
fun cssAngleToOrientation(angle: Int): GradientDrawable.Orientation {
    // Normalises any angle, including negatives, into 0..359; for example -30 becomes 330.
    val a = ((angle % 360) + 360) % 360
    // Adding 22 before integer division rounds to the nearest multiple of 45, and the modulo folds
    // 338..359 back to 0; for example 100 gives 122/45 = 2, so 90 and LEFT_RIGHT.
    val step = (((a + 22) / 45) % 8) * 45
    return when (step) {
        0 -> GradientDrawable.Orientation.BOTTOM_TOP
        45 -> GradientDrawable.Orientation.BL_TR
        90 -> GradientDrawable.Orientation.LEFT_RIGHT
        135 -> GradientDrawable.Orientation.TL_BR
        180 -> GradientDrawable.Orientation.TOP_BOTTOM
        225 -> GradientDrawable.Orientation.TR_BL
        270 -> GradientDrawable.Orientation.RIGHT_LEFT
        else -> GradientDrawable.Orientation.BR_TL
    }
}
