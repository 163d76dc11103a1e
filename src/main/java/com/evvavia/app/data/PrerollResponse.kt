/*
 * Extends BaseResponse with an ad list and a total that defaults to 10.
 */
package com.evvavia.app.data

class PrerollResponse : BaseResponse() {
    val total: Int = 10
    val ads: List<PrerollAd> = emptyList()
}
