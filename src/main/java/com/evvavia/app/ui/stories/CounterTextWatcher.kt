/*
 * Keeps the remaining-count label in the comment dialog in step with the text field by recomputing
 * it after each edit.
 */
package com.evvavia.app.ui.stories

import android.text.Editable
import android.text.TextWatcher
import com.evvavia.app.databinding.DialogWriteCommentBinding

/** Live character counter: shows how many of the 500 characters are left. */
class CounterTextWatcher(private val b: DialogWriteCommentBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // With 120 characters typed the label shows 380; a null Editable counts as zero length.
        b.left.text = (500 - (s?.length ?: 0)).toString()
    }
}
