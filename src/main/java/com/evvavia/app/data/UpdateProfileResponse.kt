/*
 * Profile values in an update reply; avatar, cover and bio stay null when omitted.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class UpdateProfileResponse : BaseResponse() {
    var avatar: String? = null
        private set
    var cover: String? = null
        private set
    var bio: String? = null
        private set
    /**
     * True unless share_watching says otherwise.
     */
    @SerializedName("share_watching") val shareWatching: Boolean = true
}
