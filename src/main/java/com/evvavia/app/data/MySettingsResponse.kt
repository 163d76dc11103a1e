/*
 * Settings reply; shareWatching stays true when the key is missing.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class MySettingsResponse : BaseResponse() {
    @SerializedName("share_watching") val shareWatching: Boolean = true
}
