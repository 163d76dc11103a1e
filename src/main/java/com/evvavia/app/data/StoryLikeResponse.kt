/*
 * Carries the liked state and like count returned for a story.
 */
package com.evvavia.app.data

class StoryLikeResponse : BaseResponse() {
    var liked: Boolean = false
        private set
    var likes: Int = 0
        private set
}
