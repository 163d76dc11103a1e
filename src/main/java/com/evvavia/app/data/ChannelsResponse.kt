/*
 * Adds category and channel lists to the shared ok/error fields.
 */
package com.evvavia.app.data

class ChannelsResponse : BaseResponse() {
    val categories: List<Category> = emptyList()
    val channels: List<Channel> = emptyList()
}
