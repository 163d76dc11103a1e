/*
 * Post reply: a nullable post plus its comments, empty if absent.
 */
package com.evvavia.app.data

class PostResponse : BaseResponse() {
    val post: SawaPost? = null
    val comments: List<SawaComment> = emptyList()
}
