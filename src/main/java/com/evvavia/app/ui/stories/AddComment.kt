package com.evvavia.app.ui.stories

import android.app.Dialog
import com.evvavia.app.data.Api
import com.evvavia.app.data.StoryComment
import com.evvavia.app.databinding.DialogWriteCommentBinding

suspend fun addComment(
    wb: DialogWriteCommentBinding,
    onAdded: (comment: StoryComment, count: Int) -> Unit,
    storyId: Int,
    text: String,
    d: Dialog,
) {
    // A thrown failure yields null, which reaches the generic message below.
    val r = runCatching { Api.service.storyComment(storyId, text) }.getOrNull()
    // Re-enable the add button on every path.
    wb.add.isEnabled = true
    // Restoring full alpha pairs with re-enabling, so the button looks usable again after success
    // or failure.
    wb.add.alpha = 1f
    val created = r?.comment
    // Success needs both ok and a returned comment; ok without a comment falls through to the
    // error text.
    if (r?.ok == true && created != null) {
        onAdded(created, r.comments)
        wb.root.animate().alpha(0f).setDuration(300L)
            .withEndAction {
                // The dialog may already be gone when the 300 ms fade ends, so it is dismissed
                // only while still showing.
                if (d.isShowing) d.dismiss()
            }
            .start()
        return
    }
    // Fall back to a generic message when the request failed or the server sent no error.
    wb.error.text = r?.error
        ?: "\u062a\u0639\u0630\u0631 \u0625\u0636\u0627\u0641\u0629 \u0627\u0644\u062a\u0639\u0644\u064a\u0642\u060c \u062a\u062d\u0642\u0642 \u0645\u0646 \u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a \u0648\u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649."
}
