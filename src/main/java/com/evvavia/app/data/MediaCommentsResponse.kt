/*
 * Comments list plus a total that outside code cannot reassign.
 */
package com.evvavia.app.data

class MediaCommentsResponse : BaseResponse() {
    var total: Int = 0
        private set
    val comments: List<MediaComment> = emptyList()
}
