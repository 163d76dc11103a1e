/*
 * A numbered season holding its episodes; title and image may be null.
 */
package com.evvavia.app.data

class Season(
    val id: Int = 0,
    val number: Int = 0,
    val title: String? = null,
    val image: String? = null,
    val episodes: List<Episode> = emptyList()
)
