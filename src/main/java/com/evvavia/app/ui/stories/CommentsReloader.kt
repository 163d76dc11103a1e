/*
 * Zero-argument callback that reruns openCommentsLoad with the captured sheet binding, activity,
 * adapter reference, story and position, so each call reloads the same story's comments.
 */
package com.evvavia.app.ui.stories

import com.evvavia.app.data.Story
import com.evvavia.app.databinding.SheetMediaCommentsBinding
import kotlin.jvm.internal.Ref

internal class CommentsReloader(
    private val sb: SheetMediaCommentsBinding,
    private val act: StoriesActivity,
    private val adapterRef: Ref.ObjectRef<StoriesActivity.CommentAdapter>,
    private val story: Story,
    private val pos: Int
) : () -> Unit {
    override fun invoke() { openCommentsLoad(sb, act, adapterRef, story, pos) }
}
