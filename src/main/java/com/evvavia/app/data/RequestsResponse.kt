/*
 * Extends BaseResponse with a list of FollowRequest entries, empty by default.
 */
package com.evvavia.app.data

class RequestsResponse : BaseResponse() {
    val requests: List<FollowRequest> = emptyList()
}
