/*
 * Post-creation response; id defaults to 0 and is read-only to callers.
 */
package com.evvavia.app.data

class CreatePostResponse : BaseResponse() { var id: Int = 0; private set }
