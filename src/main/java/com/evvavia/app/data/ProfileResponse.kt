/*
 * Extends BaseResponse with a nullable ProfileUser and a list of SawaPost entries.
 */
package com.evvavia.app.data

class ProfileResponse : BaseResponse() {
    val user: ProfileUser? = null
    val posts: List<SawaPost> = emptyList()
}
