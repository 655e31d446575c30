/*
 * Declares the Retrofit calls that create, update and delete meetings under G2M/rest/meetings.
 * RetrofitBuilder.createGotoMeeting supplies the base URL and the bearer token.
 */
package com.brivirix.onlinemeeting.network

import com.brivirix.onlinemeeting.model.GotoMeetingMeetingResponse
import com.brivirix.onlinemeeting.model.GotoMeetingRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface GotoMeetingApi {

    /**
     * Create is parsed as a list of meeting records, while update returns a single record.
     */
    @POST("G2M/rest/meetings")
    fun createMeeting(@Body request: GotoMeetingRequest): Call<List<GotoMeetingMeetingResponse>>

    @PUT("G2M/rest/meetings/{meetingId}")
    fun updateMeeting(@Path("meetingId") meetingId: String, @Body request: GotoMeetingRequest): Call<GotoMeetingMeetingResponse>

    @DELETE("G2M/rest/meetings/{meetingId}")
    fun deleteMeeting(@Path("meetingId") meetingId: String): Call<ResponseBody>

}
