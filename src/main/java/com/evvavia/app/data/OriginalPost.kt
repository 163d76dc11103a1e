/*
 * Parsed post; thanks and thanked are mutable, so they can be updated in place.
 */
package com.evvavia.app.data

class OriginalPost(
    val id: Int = 0,
    val user: SawaUser = SawaUser(),
    val content: String = "",
    val time: String = "",
    val images: List<String> = emptyList(),
    var thanks: Int = 0,
    var thanked: Boolean = false
)
