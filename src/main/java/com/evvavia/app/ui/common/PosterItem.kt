/*
 * Plain holder for one poster card's data, which PosterAdapter binds to a card.
 */
package com.evvavia.app.ui.common

class PosterItem(
    val id: Int,
    val title: String,
    val image: String?,
    val sub: String,
    val isNew: Boolean,
    val count: String?,
    val isSeries: Boolean
)
