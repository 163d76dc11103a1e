/*
 * Reply holding one comment and a total; both are read-only outside.
 */
package com.evvavia.app.data

class MediaCommentAddResponse : BaseResponse() {
    var comment: MediaComment? = null
        private set
    var total: Int = 0
        private set
}
