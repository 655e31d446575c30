/*
 * Updates an existing Zoom meeting and turns the reply into an OnlineMeetingResult. sendRequest
 * checks the meeting id, builds a ZoomMeetingRequest from the argument and sends it through the
 * service returned by createZoom for the given account. createResult maps a ZoomMeetingResponse
 * body into the result, or gives null when there is no body.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.debug.NPDebug
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingResult
import com.brivirix.hd3.domain.utils.DateTimeUtils
import com.brivirix.onlinemeeting.model.ZoomMeetingRequest
import com.brivirix.onlinemeeting.model.ZoomMeetingResponse
import java.util.TimeZone
import retrofit2.Response

class ZoomMeetingUpdateJob(val request: OnlineMeetingArg, factory: DomainFactory) : AbstractMeetingJob<ZoomMeetingResponse, OnlineMeetingResult>(factory) {
    override fun sendRequest(account: OnlineMeetingAccount): Response<ZoomMeetingResponse> {
        LogTimber.tag("Zoom").i("updateOnlineMeeting started.")

        val meetingId = request.meetingId
        // An empty meetingId stops the job through NPDebug.shouldNotBeHere before any service is
        // created or request sent.
        if (meetingId.isEmpty()) {
            LogTimber.tag("Zoom").i("updateOnlineMeeting has failed. (meetingId should be not null)")
            throw NPDebug.shouldNotBeHere()
        }

        val service = createZoom(account)
        // All-day meetings are sent in UTC, others in the device's time zone
        val timezone = if (request.allDay) TimeZone.getTimeZone("UTC") else TimeZone.getDefault()

        // The start time is formatted in the same zone whose id goes into timezone. Duration is
        // always 60 and the password is always empty, whatever the argument holds.
        val requestData = ZoomMeetingRequest(
            topic = request.subject,
            type = if (request.recurrence) {
                3
            } else {
                2
            },
            startTime = DateTimeUtils.convertToLocalDateTime3339(request.startTime, timezone),
            duration = 60,
            timezone = timezone.id,
            password = ""
        )

        // Retrofit's execute() blocks the calling thread and returns the raw Response, so success
        // is checked by the caller.
        return service.updateMeeting(meetingId, requestData).execute()
    }

    override fun createResult(data: ZoomMeetingResponse?): OnlineMeetingResult? {
        // A missing body only logs a warning and yields null; nothing is thrown.
        return if (data == null) {
            LogTimber.w("OnlineMeeting", "failed to create an create meeting(null)")
            null
        } else {
            // id -1 and an empty meetingKey fill fields the Zoom response doesn't carry.
            OnlineMeetingResult(
                id = -1,
                meetingId = data.id.toString(),
                joinUrl = data.joinUrl,
                meetingKey = "",
                meetingPassword = data.password
            )
        }
    }
}
