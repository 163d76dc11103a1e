/*
 * Holds a story's comments, an empty list when the field is missing.
 */
package com.evvavia.app.data

class StoryCommentsResponse : BaseResponse() {
    val comments: List<StoryComment> = emptyList()
}
