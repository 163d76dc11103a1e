/*
 * Story feed: grouped stories, spots shown between them, and the logged_in flag of the current
 * user.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class StoriesResponse : BaseResponse() {
    val groups: List<StoryGroup> = emptyList()
    val spots: List<StorySpot> = emptyList()
    /** هل المُستخدِم الحالي مسجّل؟ */
    @SerializedName("logged_in") var loggedIn: Boolean = false
        private set
}
