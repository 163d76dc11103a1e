/*
 * Result of a share call: its own ok flag, the updated share_count and optional error text.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class ShareResponse {
    var ok: Boolean = false
        private set
    @SerializedName("share_count") var shareCount: Int = 0
        private set
    var error: String? = null
        private set
}
