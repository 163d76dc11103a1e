/*
 * Generic reply with optional message, id, url and a pending flag; private setters leave filling
 * to deserialization.
 */
package com.evvavia.app.data

import com.google.gson.annotations.SerializedName

class SimpleResponse : BaseResponse() {
    var message: String? = null
        private set
    var id: Int = 0
        private set
    var url: String? = null
        private set
    /** قيد المعالجة */
    var pending: Boolean = false
        private set
    /** وقت الخادم بالمللي */
    @SerializedName("server_ms") var serverMs: Long = 0L
        private set
}
