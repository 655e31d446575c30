/*
 * Declares Retrofit calls to the Webex REST API that fetch the current user and create, update,
 * find and delete meetings. RetrofitBuilder.createWebex supplies the base URL and token.
 */
package com.brivirix.onlinemeeting.network

import com.brivirix.onlinemeeting.model.WebExFindMeetingResponse
import com.brivirix.onlinemeeting.model.WebExMeetingRequest
import com.brivirix.onlinemeeting.model.WebExMeetingResponse
import com.brivirix.onlinemeeting.model.WebExUserResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface WebExApi {

    @GET("v1/people/me")
    fun getUser(): Call<WebExUserResponse>

    @POST("v1/meetings")
    fun createMeeting(@Body request: WebExMeetingRequest): Call<WebExMeetingResponse>

    @PUT("v1/meetings/{meetingId}")
    fun updateMeeting(@Path("meetingId") meetingId: String, @Body request: WebExMeetingRequest): Call<WebExMeetingResponse>

    /**
     * A null meetingNumber makes Retrofit leave out the query parameter, so the listing is not
     * narrowed by number.
     */
    @GET("v1/meetings")
    fun findId(@Query("meetingNumber") meetingNumber: String?): Call<WebExFindMeetingResponse>

    /**
     * The fixed sendEmail=false query goes out with every delete.
     */
    @DELETE("v1/meetings/{meetingId}?sendEmail=false")
    fun deleteMeeting(@Path("meetingId") id: String): Call<ResponseBody>

}
