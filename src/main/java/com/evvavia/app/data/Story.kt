/*
 * One story entry whose counters and liked flag are mutable, unlike id, type and src.
 */
package com.evvavia.app.data

class Story(
    val id: Int = 0,
    val type: String = "image",
    val src: String = "",
    var likes: Int = 0,
    var views: Int = 0,
    var comments: Int = 0,
    var liked: Boolean = false    // إعجاب المُستخدِم الحالي
)
