package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/** Entry from api/comment.php. */
class SawaComment(
    val id: Int = 0,
    val content: String = "",
    val time: String = "",
    @SerializedName("can_delete") val canDelete: Boolean = false,
    val user: SawaUser = SawaUser()
)
