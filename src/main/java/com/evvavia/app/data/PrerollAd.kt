/*
 * Describes one preroll ad; every property has a default, and kind defaults to image.
 */
package com.evvavia.app.data

data class PrerollAd(
    val id: Int = 0,
    val kind: String = "image",
    val media: String = "",
    val link: String? = null,
    val seconds: Int = 0,
    val start: Int = 0,
)
