/*
 * Retrofit interface for the watch-together endpoint: every method targets the single URL
 * constant, and the server operation is picked by an "action" value. GET methods default that
 * query parameter per method, while create and post send form fields whose map carries whatever
 * action the caller puts in it.
 */
package com.evvavia.app.data

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** تواصل مشغّل "نشاهد معاً". */
interface WatchService {

    // ----- غرفة -----
    @FormUrlEncoded
    @POST(URL)
    suspend fun create(
        @FieldMap fields: Map<String, String>,
        @Field("friends[]") friends: List<Int>
    ): CreateRoomResponse

    @GET(URL)
    suspend fun room(@Query("room") room: String, @Query("action") action: String = "room"): RoomResponse

    @GET(URL)
    suspend fun poll(
        @Query("room") room: String,
        @Query("after") after: Int,
        @Query("action") action: String = "poll"
    ): PollResponse

    /**
     * No action parameter here, so the caller's field map must name the operation along with its
     * data.
     */
    @FormUrlEncoded
    @POST(URL)
    suspend fun post(@FieldMap fields: Map<String, String>): SimpleResponse

    // ----- أصدقاء -----
    @GET(URL)
    suspend fun friends(@Query("action") action: String = "friends"): FriendsResponse

    // ----- إشعارات -----
    @GET(URL)
    suspend fun notify(@Query("action") action: String = "notify"): NotifyResponse

    /**
     * Shares NotifyResponse with notify; the two calls differ only in the action value sent.
     */
    @GET(URL)
    suspend fun center(@Query("action") action: String = "center"): NotifyResponse

    companion object {
        /**
         * An absolute URL in the annotations makes Retrofit ignore the client's base URL for these
         * calls.
         */
        const val URL = "https://evvavia.com/sawa/api/watch.php"
    }
}
