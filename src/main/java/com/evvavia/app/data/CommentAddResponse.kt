/*
 * Parses the add-comment reply, declaring ok and error itself instead of extending BaseResponse.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

/** رد إضافة التعليق */
class CommentAddResponse {
    var ok: Boolean = false
        private set
    var error: String? = null
        private set

    @SerializedName("comment_id") var commentId: Int = 0
        private set
}
