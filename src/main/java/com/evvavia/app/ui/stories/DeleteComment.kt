/*
 * Deletes a comment through the API and, on success, removes it from the sheet, sets the count
 * from the server's figure and shows the empty state when none remain.
 */
package com.evvavia.app.ui.stories

import com.evvavia.app.data.Api
import com.evvavia.app.data.StoryComment
import com.evvavia.app.data.Story
import com.evvavia.app.databinding.SheetMediaCommentsBinding
import com.evvavia.app.ui.common.empty
import com.evvavia.app.ui.common.toast
import kotlin.jvm.internal.Ref

// حذف تعليق. يحدّث العدّاد بعد الحذف.
internal suspend fun StoriesActivity.deleteComment(adapterRef: Ref.ObjectRef<StoriesActivity.CommentAdapter>, c: StoryComment, sb: SheetMediaCommentsBinding, story: Story, pos: Int) {
    // Any thrown error becomes null, so network failures reach the toast branch.
    val r = runCatching { Api.service.storyDeleteComment(c.id) }.getOrNull()
    if (r != null && r.ok) {
        adapterRef.element.remove(c)
        openCommentsSetCount(story, sb, this, pos, r.comments)
        if (adapterRef.element.itemCount == 0) sb.state.empty("لا توجد تعليقات بعد.\nكن أول من يعلّق! \uD83D\uDCAC")
    } else toast(r?.error ?: "تعذر حذف التعليق، حاول مرة أخرى.")
}
