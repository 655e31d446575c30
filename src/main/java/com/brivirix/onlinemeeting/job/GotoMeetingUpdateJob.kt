/*
 * Updates an existing Goto meeting. sendRequest checks the meeting id, builds the same kind of
 * GotoMeetingRequest as creation and sends it to updateMeeting, and createResult maps the returned
 * meeting to an OnlineMeetingResult.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.debug.NPDebug
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingResult
import com.brivirix.hd3.domain.utils.DateTimeUtils
import com.brivirix.onlinemeeting.model.GotoMeetingMeetingResponse
import com.brivirix.onlinemeeting.model.GotoMeetingRequest

import java.util.TimeZone

class GotoMeetingUpdateJob(
    val request: OnlineMeetingArg,
    factory: DomainFactory
) : AbstractMeetingJob<GotoMeetingMeetingResponse, OnlineMeetingResult>(factory) {

    override fun sendRequest(account: OnlineMeetingAccount): retrofit2.Response<GotoMeetingMeetingResponse?> {
        val tag = "GotoMeeting"
        LogTimber.tag(tag).i("updateOnlineMeeting started.")

        val meetingId = request.meetingId
        // An empty id throws before any client is built or request sent.
        if (meetingId.isEmpty()) {
            LogTimber.tag(tag).i("updateOnlineMeeting has failed. (meetingId should be not null)")
            throw NPDebug.shouldNotBeHere()
        }

        val service = createGoMeeting(account)
        // Subject cleaning and zone choice match the create job: brackets are removed, UTC is used
        // for all-day requests and the default zone otherwise.
        val subject = request.subject.replace("<", "").replace(">", "")
        val timezone = if (request.allDay) {
            TimeZone.getTimeZone("UTC")
        } else {
            TimeZone.getDefault()
        }
        val startTime = DateTimeUtils.convertToLocalDateTime3339(request.startTime, timezone)
        // The end time is fixed at the start plus 3,600,000 ms, which is one hour.
        val endTime = DateTimeUtils.convertToLocalDateTime3339(request.startTime + 60 * 60 * 1000, timezone)
        val timezoneId = timezone.id

        val requestData = GotoMeetingRequest(subject, startTime, endTime, timezoneId, false)
        return service.updateMeeting(meetingId, requestData).execute()
    }

    override fun createResult(data: GotoMeetingMeetingResponse?): OnlineMeetingResult? {
        // A successful response with no body logs a warning and produces null; otherwise the
        // result carries -1L and an empty string alongside the id and join URL.
        if (data == null) {
            LogTimber.tag("OnlineMeeting[GotoMeeting]").w("failed to update an meeting(null)")
            return null
        }
        return OnlineMeetingResult(-1L, data.meetingId, data.joinURL, "")
    }
}
