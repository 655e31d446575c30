/*
 * Declares Retrofit calls to Zoom's v2 API that fetch the token owner's user record and create,
 * change and delete meetings. The base URL and token come from RetrofitBuilder.createZoomMeeting.
 */
package com.brivirix.onlinemeeting.network

import com.brivirix.onlinemeeting.model.ZoomMeetingRequest
import com.brivirix.onlinemeeting.model.ZoomMeetingResponse
import com.brivirix.onlinemeeting.model.ZoomUserResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface ZoomMeetingApi {

    @GET("v2/users/me")
    fun getUser(): Call<ZoomUserResponse>

    @POST("v2/users/me/meetings")
    fun createMeeting(@Body request: ZoomMeetingRequest): Call<ZoomMeetingResponse>

    /**
     * Create posts under users/me, while update and delete address the meeting by its id alone.
     */
    @PATCH("v2/meetings/{meetingId}")
    fun updateMeeting(@Path("meetingId") meetingId: String, @Body request: ZoomMeetingRequest): Call<ZoomMeetingResponse>

    @DELETE("v2/meetings/{meetingId}")
    fun deleteMeeting(@Path("meetingId") meetingId: String): Call<ResponseBody>

}
