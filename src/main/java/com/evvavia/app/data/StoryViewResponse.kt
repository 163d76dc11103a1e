/*
 * Carries a story's view count, zero when the field is missing.
 */
package com.evvavia.app.data

class StoryViewResponse : BaseResponse() {
    var views: Int = 0
        private set
}
