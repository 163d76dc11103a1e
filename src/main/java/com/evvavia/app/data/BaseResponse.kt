package com.evvavia.app.data

/** الحقل المشترك في كل ردود الـ API: {ok, error?} */
open class BaseResponse {
    /**
     * Defaults to false, so a body missing "ok" reads as failure; private setters mean only Gson
     * fills these fields.
     */
    var ok: Boolean = false
        private set
    var error: String? = null
        private set
}
