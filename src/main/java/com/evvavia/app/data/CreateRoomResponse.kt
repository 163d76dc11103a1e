/*
 * Room-creation response; code and url may be null and are read-only outside.
 */
package com.evvavia.app.data

class CreateRoomResponse : BaseResponse() {
    var code: String? = null; private set
    var url: String? = null; private set
}
