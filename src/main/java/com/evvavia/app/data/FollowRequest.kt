package com.evvavia.app.data

/** A pending follow request. */
class FollowRequest(val id: Int = 0, val time: String = "", val user: SawaUser = SawaUser())
