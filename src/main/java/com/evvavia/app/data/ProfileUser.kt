/*
 * Profile data; Gson SerializedName maps the JSON keys is_me and is_friend onto isMe and isFriend.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Only follow is a var, so its FollowState can be replaced after parsing.
 */
class ProfileUser(
    val id: Int = 0,
    val name: String = "",
    val username: String = "",
    val bio: String = "",
    val avatar: String? = null,
    val cover: String? = null,
    val joined: String? = null,
    val posts: Int = 0,
    val friends: Int = 0,
    @SerializedName("is_me") val isMe: Boolean = false,
    @SerializedName("is_friend") val isFriend: Boolean = false,
    var follow: FollowState? = null,
)
