/*
 * Holds one category as parsed by Gson, mapping snake_case keys by @SerializedName and keeping
 * defaults for missing keys.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class Category(
    val id: Int = 0,
    val name: String = "",
    val count: Int = 0,
    val icon: String? = null,
    val color1: String? = null,
    val color2: String? = null,
    @SerializedName("icon_image") val iconImage: String? = null,
    val angle: Int = 145,
    @SerializedName("text_color") val textColor: String? = null,
)
