/*
 * Wraps a FollowState that stays null unless the payload sets it.
 */
package com.evvavia.app.data

class FollowResponse : BaseResponse() { var follow: FollowState? = null; private set }
