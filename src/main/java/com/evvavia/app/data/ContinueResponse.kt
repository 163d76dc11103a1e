/*
 * Wraps the continue-watching entries; items defaults to an empty list.
 */
package com.evvavia.app.data

class ContinueResponse : BaseResponse() {
    val items: List<ContinueItem> = emptyList()
}
