/*
 * Fetches a story's comments and fills the comments sheet. On failure, an error state with a retry
 * action appears. On success, the list goes into the shared adapter, the activity gets the count,
 * and the state view either shows an empty message or is hidden.
 */
package com.evvavia.app.ui.stories

import com.evvavia.app.data.Api
import com.evvavia.app.data.Story
import com.evvavia.app.databinding.SheetMediaCommentsBinding
import com.evvavia.app.ui.common.empty
import com.evvavia.app.ui.common.error
import com.evvavia.app.ui.common.hide
import kotlin.jvm.internal.Ref

suspend fun loadComments(
    sb: SheetMediaCommentsBinding,
    adapterRef: Ref.ObjectRef<StoriesActivity.CommentAdapter>,
    story: Story,
    activity: StoriesActivity,
    pos: Int,
) {
    // Any thrown exception becomes null, so network failures take the same error path as a not-ok
    // reply.
    val r = runCatching { Api.service.storyComments(story.id) }.getOrNull()
    if (r == null || !r.ok) {
        // Show the error state with a retry action.
        error(sb.state, r?.error) { retryCommentsLoad(sb, activity, adapterRef, story, pos) }
        return
    }
    adapterRef.element.set(r.comments)
    activity.setCommentCount(story, sb, pos, r.comments.size)
    if (r.comments.isEmpty()) {
        empty(
            sb.state,
            "\u0644\u0627 \u062a\u0648\u062c\u062f \u062a\u0639\u0644\u064a\u0642\u0627\u062a \u0628\u0639\u062f.\n\u0643\u0646 \u0623\u0648\u0644 \u0645\u0646 \u064a\u0639\u0644\u0651\u0642! \ud83d\udcac",
        )
    } else {
        hide(sb.state)
    }
}
