/*
 * Reply carrying one user, null when absent and read-only outside.
 */
package com.evvavia.app.data

class MeResponse : BaseResponse() {
    var user: User? = null
        private set
}
