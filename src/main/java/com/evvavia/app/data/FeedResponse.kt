/*
 * One feed page: posts, live rooms, paging state (has_more, page defaulting to 1), the me user and
 * the pending request count.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class FeedResponse : BaseResponse() {
    val posts: List<SawaPost> = emptyList()
    /** Live rooms shown in the feed. */
    val rooms: List<FeedRoom> = emptyList()
    @SerializedName("has_more") var hasMore: Boolean = false
        private set
    val page: Int = 1
    var me: SawaUser? = null
        private set
    @SerializedName("pending_requests") var pendingRequests: Int = 0
        private set
}
