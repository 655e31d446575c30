/*
 * Deletes a Zoom meeting by passing meetingId straight to deleteMeeting, with no lookup first.
 * createResult reports true for any body, including null.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import okhttp3.ResponseBody
import retrofit2.Response

class ZoomMeetingDeleteJob(
    val meetingId: String,
    factory: DomainFactory,
) : AbstractMeetingJob<ResponseBody, Boolean>(factory) {

    override fun sendRequest(account: OnlineMeetingAccount): Response<ResponseBody> {
        LogTimber.tag("Zoom").i("deleteOnlineMeeting started.")
        val service = createZoom(account)
        return service.deleteMeeting(meetingId).execute()
    }

    override fun createResult(data: ResponseBody?): Boolean {
        return true
    }

}
