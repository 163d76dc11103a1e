/*
 * Holds a poll reply parsed by Gson as a BaseResponse subclass. SerializedName maps the snake_case
 * keys, and any field missing from the JSON keeps its default here, such as an empty list, false
 * or 0.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class PollResponse : BaseResponse() {
    val members: List<RoomMember> = emptyList()
    val messages: List<ChatMessage> = emptyList()
    val status: String? = null
    val playing: Boolean = false
    val position: Double = 0.0
    val me: Int = 0
    val live: Boolean = false
    val waiting: Boolean = false
    @SerializedName("host_online") val hostOnline: Boolean = false
    val role: String? = null
    val first: Boolean = false
    @SerializedName("movie_id") val movieId: Int = 0
    val ended: Boolean = false
    @SerializedName("state_ms") val stateMs: Long = 0
    @SerializedName("server_ms") val serverMs: Long = 0
}
