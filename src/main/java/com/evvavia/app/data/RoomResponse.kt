/*
 * Extends BaseResponse with one RoomInfo, which defaults to null.
 */
package com.evvavia.app.data

class RoomResponse : BaseResponse() {
    val room: RoomInfo? = null
}
