/*
 * Declares the app's HTTP calls as suspend Retrofit methods against a few PHP endpoints under one
 * base path. Most calls go to app.php, comment.php, media-comments.php or progress.php, and each
 * call picks its operation with an "action" value. A default argument fills that value in, so
 * callers pass only the data. GETs send query parameters, which Retrofit drops when they are null
 * (as with mediaComments' movie and series ids). Form-encoded POSTs send fields, and the two
 * multipart POSTs have no default action, so the caller must build the action RequestBody itself.
 * Each call suspends until the body is converted to its declared response type, and Retrofit
 * throws for a non-2xx status.
 */
package com.evvavia.app.data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit interface of the site's API endpoints.
 */
interface SawaService {

    /** Feed page. */
    @GET(SawaService.APP)
    suspend fun feed(
        @Query("page") page: Int,
        @Query("action") action: String = "feed"
    ): FeedResponse

    /** Single post. */
    @GET(SawaService.APP)
    suspend fun post(
        @Query("id") id: Int,
        @Query("action") action: String = "post"
    ): PostResponse

    /** Posts on a profile. */
    @GET(SawaService.APP)
    suspend fun profile(
        @Query("u") username: String,
        @Query("action") action: String = "profile"
    ): ProfileResponse

    /** Create a post (text + optional images). */
    @Multipart
    @POST(SawaService.APP)
    suspend fun createPost(
        @Part("action") action: RequestBody,
        @Part("content") content: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): CreatePostResponse

    /** Update own profile: bio + share_watching (a null one is not sent) + extra parts. */
    @Multipart
    @POST(SawaService.APP)
    suspend fun updateProfile(
        @Part("action") action: RequestBody,
        @Part("bio") bio: RequestBody?,
        @Part("share_watching") shareWatching: RequestBody?,
        @Part parts: List<MultipartBody.Part>
    ): UpdateProfileResponse

    /** Delete a post. */
    @FormUrlEncoded
    @POST(SawaService.APP)
    suspend fun deletePost(
        @Field("post_id") postId: Int,
        @Field("action") action: String = "delete_post"
    ): BaseResponse

    /** Send the viewer's reaction of the given type. */
    @FormUrlEncoded
    @POST("${SawaService.BASE}react.php")
    suspend fun react(
        @Field("post_id") postId: Int,
        @Field("type") type: String
    ): ReactResponse

    /** Add a comment. */
    @FormUrlEncoded
    @POST("${SawaService.BASE}comment.php")
    suspend fun comment(
        @Field("post_id") postId: Int,
        @Field("content") content: String,
        @Field("action") action: String = "add"
    ): CommentAddResponse

    /** Delete a comment. */
    @FormUrlEncoded
    @POST("${SawaService.BASE}comment.php")
    suspend fun deleteComment(
        @Field("comment_id") commentId: Int,
        @Field("action") action: String = "delete"
    ): BaseResponse

    /** Share a post with a caption. */
    @FormUrlEncoded
    @POST("${SawaService.BASE}share.php")
    suspend fun share(
        @Field("post_id") postId: Int,
        @Field("content") caption: String
    ): ShareResponse

    /** Media comments (media-comments.php) for a movie or series. */
    @GET("${SawaService.BASE}media-comments.php")
    suspend fun mediaComments(
        @Query("movie_id") movieId: Int?,
        @Query("series_id") seriesId: Int?,
        @Query("action") action: String = "list"
    ): MediaCommentsResponse

    /**
     * Adds a comment on a movie through media-comments.php with action "add". Unlike the list
     * call, it takes only a non-null movie_id and no series_id, and it returns
     * MediaCommentAddResponse.
     */
    @FormUrlEncoded
    @POST("${SawaService.BASE}media-comments.php")
    suspend fun addMediaComment(
        @Field("movie_id") movieId: Int,
        @Field("content") content: String,
        @Field("action") action: String = "add"
    ): MediaCommentAddResponse

    /**
     * Removes a media comment by its id with action "delete". It uses the same action name as
     * deleteComment but sends it to media-comments.php instead of comment.php, and it returns only
     * a BaseResponse.
     */
    @FormUrlEncoded
    @POST("${SawaService.BASE}media-comments.php")
    suspend fun deleteMediaComment(
        @Field("comment_id") commentId: Int,
        @Field("action") action: String = "delete"
    ): BaseResponse

    /** Thank the author of a post. */
    @FormUrlEncoded
    @POST("${SawaService.BASE}thank.php")
    suspend fun thank(
        @Field("post_id") postId: Int
    ): ThankResponse

    /** Follow-related action given by [what] on the target user. */
    @FormUrlEncoded
    @POST(SawaService.APP)
    suspend fun follow(
        @Field("target_user_id") userId: Int,
        @Field("do") what: String,
        @Field("action") action: String = "follow"
    ): FollowResponse

    /** Incoming follow requests. */
    @GET(SawaService.APP)
    suspend fun requests(
        @Query("action") action: String = "requests"
    ): RequestsResponse

    /** Continue watching list. */
    @GET("${SawaService.BASE}progress.php")
    suspend fun continueList(
        @Query("local") local: String,
        @Query("action") action: String = "list"
    ): ContinueResponse

    /** Save resume position. */
    @FormUrlEncoded
    @POST("${SawaService.BASE}progress.php")
    suspend fun saveProgress(
        @Field("movie_id") movieId: Int,
        @Field("pos") positionSec: Long,
        @Field("dur") durationSec: Long,
        @Field("finished") done: Int,
        @Field("action") action: String = "save"
    ): BaseResponse

    /** Watching heartbeat. */
    @FormUrlEncoded
    @POST("${SawaService.BASE}progress.php")
    suspend fun watchBeat(
        @Field("kind") kind: String,
        @Field("id") id: Int,
        @Field("action") action: String = "beat"
    ): BaseResponse

    /** Account settings. */
    @GET(SawaService.APP)
    suspend fun mySettings(
        @Query("action") action: String = "my_settings"
    ): MySettingsResponse

    /** Notification items. */
    @GET("${SawaService.BASE}watch.php")
    suspend fun notifications(
        @Query("action") action: String = "list"
    ): NotifyResponse

    companion object {
        /**
         * The trailing slash matters: templates append bare file names such as "react.php", which
         * become files directly under this api/ path. These absolute URLs take the place of any
         * base URL given to Retrofit.
         */
        const val BASE = "https://social-site.example/hub/api/"
        /**
         * Folded from BASE at compile time, so changing BASE moves app.php and every other
         * endpoint together.
         */
        const val APP = "${BASE}app.php"
    }
}
