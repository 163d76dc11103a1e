/*
 * Login reply; outside code can read token and user but cannot assign them.
 */
package com.evvavia.app.data

class LoginResponse : BaseResponse() {
    var token: String? = null
        private set
    var user: User? = null
        private set
}
