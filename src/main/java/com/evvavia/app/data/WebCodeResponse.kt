/*
 * Extends BaseResponse with one nullable code string, null unless set.
 */
package com.evvavia.app.data

class WebCodeResponse : BaseResponse() {
    val code: String? = null
}
