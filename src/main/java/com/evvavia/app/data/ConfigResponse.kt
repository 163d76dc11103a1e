/*
 * Carries the startup configuration on top of ok/error: login requirement, maintenance, update,
 * sections, announcement, share text and user. Private setters leave Gson as the only writer.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class ConfigResponse : BaseResponse() {
    @SerializedName("require_login") var requireLogin: Boolean = false
        private set
    var maintenance: Maintenance? = null
        private set
    var update: UpdateInfo? = null
        private set
    var sections: Sections? = null
        private set
    var announcement: Announcement? = null
        private set
    @SerializedName("share_text") var shareText: String? = null
        private set
    var user: User? = null
        private set
}
