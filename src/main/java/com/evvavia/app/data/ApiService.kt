/*
 * Declares the suspend Retrofit calls of the JSON API, nearly all aimed at the single base
 * endpoint and told apart by an action value. GET methods send action as a query parameter with a
 * per-method default, while most POST methods fix it in the relative URL and send their data as
 * form fields. Methods taking @Url go to a caller-supplied URL instead, but still pass through the
 * interceptor in Api. Each call returns its reply parsed by Gson into the matching response class.
 */
package com.evvavia.app.data

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Leave the defaulted action arguments alone: overriding one sends the request to a different
 * server operation while the reply is still parsed as this method's response type.
 */
interface ApiService {

    // ── عام ──────────────────
    @GET("./")
    suspend fun config(
        @Query("action") action: String = "config",
        @Query("screen") screen: String = "open",
    ): ConfigResponse

    @GET("./")
    suspend fun home(@Query("action") action: String = "home"): HomeResponse

    @GET("./")
    suspend fun search(
        @Query("q") q: String,
        @Query("action") action: String = "search",
    ): SearchResponse

    /**
     * Query parameters are appended in declaration order, e.g. movies(3, 2) requests
     * ./?category=3&page=2&action=movies relative to the base.
     */
    @GET("./")
    suspend fun movies(
        @Query("category") category: Int,
        @Query("page") page: Int,
        @Query("action") action: String = "movies",
    ): MoviesResponse

    @GET("./")
    suspend fun series(
        @Query("id") id: Int,
        @Query("action") action: String = "series",
    ): SeriesResponse

    @GET("./")
    suspend fun seriesList(
        @Query("category") category: Int,
        @Query("page") page: Int,
        @Query("action") action: String = "series_list",
    ): SeriesListResponse

    @GET("./")
    suspend fun movie(
        @Query("id") id: Int,
        @Query("action") action: String = "movie",
    ): MovieResponse

    @GET("./")
    suspend fun upcoming(@Query("action") action: String = "upcoming"): UpcomingResponse

    // القصص: مشاهدات/إعجابات/تعليقات/سبوتات
    @GET("./")
    suspend fun stories(@Query("action") action: String = "stories"): StoriesResponse
    @FormUrlEncoded @POST("./?action=story_view")
    suspend fun storyView(@Field("id") id: Int): StoryViewResponse
    @FormUrlEncoded @POST("./?action=story_like")
    suspend fun storyLike(@Field("id") id: Int): StoryLikeResponse
    @GET("./")
    suspend fun storyComments(
        @Query("id") id: Int,
        @Query("action") action: String = "story_comments",
    ): StoryCommentsResponse
    @FormUrlEncoded @POST("./?action=story_comment")
    suspend fun storyComment(@Field("id") id: Int, @Field("content") content: String): StoryCommentResponse
    /**
     * Unlike the other story calls, this one sends the comment's own id under comment_id.
     */
    @FormUrlEncoded @POST("./?action=story_delete_comment")
    suspend fun storyDeleteComment(@Field("comment_id") commentId: Int): StoryCommentResponse
    @FormUrlEncoded @POST("./?action=story_spot_click")
    suspend fun storySpotClick(@Field("id") id: Int): BaseResponse
    @FormUrlEncoded @POST("./?action=story_spot_play")
    suspend fun storySpotPlay(@Field("id") id: Int): BaseResponse

    @GET("./")
    suspend fun channels(@Query("action") action: String = "channels"): ChannelsResponse

    /**
     * A relative url is resolved against the base by Retrofit, while an absolute one is used
     * as-is.
     */
    @GET
    suspend fun preroll(@Url url: String): PrerollResponse

    /** عدّاد الإعلان. */
    @FormUrlEncoded
    @POST
    suspend fun prerollCount(
        @Url url: String,
        @Field("action") action: String,
        @Field("id") id: Int,
    ): BaseResponse

    // ── الحساب ────────────────────────────
    @FormUrlEncoded
    @POST("./?action=login")
    suspend fun login(
        @Field("login") login: String,
        @Field("password") password: String,
    ): LoginResponse

    /**
     * This POST carries no fields, so the server can identify the user only from the token headers
     * that Api adds.
     */
    @POST("./?action=logout")
    suspend fun logout(): BaseResponse

    /** كود الربط مع الويب. */
    @POST("./?action=web_code")
    suspend fun webCode(): WebCodeResponse

    @GET("./")
    suspend fun me(@Query("action") action: String = "me"): MeResponse

    /** حذف الحساب (يحتاج تأكيد كلمة المرور). */
    @FormUrlEncoded
    @POST("./?action=delete_account")
    suspend fun deleteAccount(@Field("password") password: String): BaseResponse

    /** معلومات التحميل. */
    @GET
    suspend fun downloadInfo(@Url url: String): DownloadInfo

    // ── بلاغ ──────────────────────────────
    @FormUrlEncoded
    @POST
    suspend fun report(
        @Url url: String,
        @Field("id") id: Int,
        @Field("s") server: Int,
    ): BaseResponse
}
