/*
 * Creates a Goto meeting from an OnlineMeetingArg. sendRequest builds a GotoMeetingRequest and
 * executes it synchronously through the GotoMeetingApi client, and createResult turns the first
 * returned meeting into an OnlineMeetingResult.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingResult
import com.brivirix.hd3.domain.utils.DateTimeUtils
import com.brivirix.onlinemeeting.model.GotoMeetingMeetingResponse
import com.brivirix.onlinemeeting.model.GotoMeetingRequest

import java.util.TimeZone

class GotoMeetingCreateJob(
    val request: OnlineMeetingArg,
    factory: DomainFactory
) : AbstractMeetingJob<List<GotoMeetingMeetingResponse>, OnlineMeetingResult>(factory) {

    override fun sendRequest(account: OnlineMeetingAccount): retrofit2.Response<List<GotoMeetingMeetingResponse>?> {
        LogTimber.tag("GotoMeeting").i("createOnlineMeeting started.")

        val service = createGoMeeting(account)
        // Angle brackets are stripped from the subject. All-day requests are expressed in UTC and
        // others in the device's default zone, and that zone's id is sent along.
        val subject = request.subject.replace("<", "").replace(">", "")
        val timezone = if (request.allDay) {
            TimeZone.getTimeZone("UTC")
        } else {
            TimeZone.getDefault()
        }
        val startTime = DateTimeUtils.convertToLocalDateTime3339(request.startTime, timezone)
        // The end is always one hour after the start: a startTime of 1,700,000,000,000 ms gives an
        // end of 1,700,003,600,000.
        val endTime = DateTimeUtils.convertToLocalDateTime3339(request.startTime + 60 * 60 * 1000, timezone)
        val timezoneId = timezone.id

        val requestData = GotoMeetingRequest(subject, startTime, endTime, timezoneId, false)
        return service.createMeeting(requestData).execute()
    }

    override fun createResult(data: List<GotoMeetingMeetingResponse>?): OnlineMeetingResult? {
        // Only the first element of the list is used; a null or empty list logs a warning and
        // yields null.
        if (!data.isNullOrEmpty()) {
            val result = data[0]
            return OnlineMeetingResult(-1L, result.meetingId, result.joinURL, "")
        } else {
            LogTimber.tag("OnlineMeeting[GotoMeeting]").w("failed to create an meeting(null)")
        }
        return null
    }
}
