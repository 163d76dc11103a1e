/*
 * Friends list reply; max stays 5 when the key is absent.
 */
package com.evvavia.app.data

class FriendsResponse : BaseResponse() {
    val friends: List<Friend> = emptyList()
    val max: Int = 5
}
