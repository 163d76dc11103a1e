/*
 * Holds a title's display details for playback, with seriesId defaulting to zero.
 */
package com.evvavia.app.ui.detail

class PlayInfo(
    val image: String?,
    val kind: String,
    val tags: String?,
    val cats: String?,
    val story: String?,
    val cast: String?,
    val seriesId: Int = 0
)
