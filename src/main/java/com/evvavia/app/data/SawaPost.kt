package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/** One post in the feed (api/app.php). */
class SawaPost(
    val id: Int = 0,
    val user: SawaUser = SawaUser(),
    val mine: Boolean = false,
    val hidden: Boolean = false,
    val content: String = "",
    val time: String = "",
    val images: List<String> = emptyList(),
    var love: Int = 0,
    var hate: Int = 0,
    @SerializedName("my_reaction") var myReaction: String? = null,
    var comments: Int = 0,
    var shares: Int = 0,
    @SerializedName("can_share") var canShare: Boolean = false,
    val original: OriginalPost? = null,
    val room: PostRoom? = null
)
