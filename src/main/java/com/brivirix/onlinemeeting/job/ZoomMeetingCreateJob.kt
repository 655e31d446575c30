/*
 * Creates a Zoom meeting. sendRequest sends a ZoomMeetingRequest built from the OnlineMeetingArg
 * in a single call with no retry. createResult turns the response into an OnlineMeetingResult,
 * with the numeric id turned into a string.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingResult
import com.brivirix.hd3.domain.utils.DateTimeUtils
import com.brivirix.onlinemeeting.model.ZoomMeetingRequest
import com.brivirix.onlinemeeting.model.ZoomMeetingResponse
import retrofit2.Response
import java.util.TimeZone

class ZoomMeetingCreateJob(
    val request: OnlineMeetingArg,
    factory: DomainFactory,
) : AbstractMeetingJob<ZoomMeetingResponse, OnlineMeetingResult>(factory) {

    override fun sendRequest(account: OnlineMeetingAccount): Response<ZoomMeetingResponse> {
        LogTimber.tag("Zoom").i("createOnlineMeeting started.")

        val service = createZoom(account)

        // All-day meetings use UTC and others use the default zone. The zone formats startTime and
        // is also sent as timezone.
        val timeZone = if (request.allDay) {
            TimeZone.getTimeZone("UTC")
        } else {
            TimeZone.getDefault()
        }

        // The duration is always sent as 60, whatever endTime is. The recurrence flag only
        // switches type from 2 to 3.
        val meetingRequest = ZoomMeetingRequest(
            topic = request.subject,
            type = if (request.recurrence) 3 else 2, // 2 : scheduled, 3 : recurring
            startTime = DateTimeUtils.convertToLocalDateTime3339(request.startTime, timeZone),
            duration = 60,
            timezone = timeZone.id,
            password = ""
        )

        return service.createMeeting(meetingRequest).execute()
    }

    override fun createResult(data: ZoomMeetingResponse?): OnlineMeetingResult? {
        if (data == null) {
            LogTimber.tag("OnlineMeeting[Zoom]").w("failed to create an meeting(null)")
            return null
        }

        // As in the WebEx jobs, id is -1 and meetingKey is empty. The Zoom id is converted with
        // toString.
        return OnlineMeetingResult(
            id = -1,
            meetingId = data.id.toString(),
            joinUrl = data.joinUrl,
            meetingKey = "",
            meetingPassword = data.password
        )
    }
}
