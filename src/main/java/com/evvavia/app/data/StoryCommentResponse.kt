/*
 * Returns one comment, null if absent, plus the story's comment count.
 */
package com.evvavia.app.data

class StoryCommentResponse : BaseResponse() {
    var comment: StoryComment? = null
        private set
    var comments: Int = 0
        private set
}
