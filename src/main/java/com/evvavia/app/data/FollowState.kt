/*
 * Follow status parsed by Gson; a missing key leaves its field null.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class FollowState(
    val outgoing: String? = null,
    val incoming: String? = null,
    @SerializedName("incoming_id") val incomingId: Int? = null
)
