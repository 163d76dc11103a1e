/*
 * Handles a new comment and its total: prepends it to the current adapter, refreshes the count,
 * hides the state view and scrolls to the top.
 */
package com.evvavia.app.ui.stories

import com.evvavia.app.data.Story
import com.evvavia.app.data.StoryComment
import com.evvavia.app.databinding.SheetMediaCommentsBinding
import com.evvavia.app.ui.common.hide
import kotlin.jvm.internal.Ref

internal class CommentAddedHandler(
    private val adapterRef: Ref.ObjectRef<StoriesActivity.CommentAdapter>,
    private val sb: SheetMediaCommentsBinding,
    private val story: Story,
    private val act: StoriesActivity,
    private val pos: Int
) : (StoryComment, Int) -> Unit {
    override fun invoke(c: StoryComment, total: Int) {
        // The element is read on each call, so a replaced adapter still gets the comment.
        adapterRef.element.addFirst(c)
        openCommentsSetCount(story, sb, act, pos, total)
        sb.state.hide()
        sb.list.scrollToPosition(0)
    }
}
