/*
 * Reaction reply that does not extend BaseResponse: an ok flag, the user_reaction string and a
 * count map.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class ReactResponse {
    val ok: Boolean = false
    @SerializedName("user_reaction") val userReaction: String? = null
    val counts: Map<String, Int> = emptyMap()
}
