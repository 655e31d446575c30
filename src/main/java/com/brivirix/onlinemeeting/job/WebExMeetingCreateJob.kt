/*
 * Creates a WebEx meeting from an OnlineMeetingArg. sendRequest builds a WebExMeetingRequest and
 * sends it through the service from createWebex, and resends it once with a shorter end if the
 * server answers HTTP 400. createResult maps the returned data into an OnlineMeetingResult that
 * carries the WebEx dial-in details.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingResult
import com.brivirix.hd3.domain.model.WebExExtra
import com.brivirix.onlinemeeting.model.WebExMeetingRequest
import com.brivirix.onlinemeeting.model.WebExMeetingResponse
import retrofit2.Response
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class WebExMeetingCreateJob(
    val request: OnlineMeetingArg,
    factory: DomainFactory,
) : AbstractMeetingJob<WebExMeetingResponse, OnlineMeetingResult>(factory) {

    override fun sendRequest(account: OnlineMeetingAccount): Response<WebExMeetingResponse> {
        LogTimber.tag("WebEx").i("createOnlineMeeting started.")
        val service = createWebex(account)

        // All-day meetings use UTC and others use the device default zone. The same zone formats
        // start and end and is sent as timeZone, so the offsets in the strings match the declared
        // zone.
        val timezone = if (!request.allDay) {
            TimeZone.getDefault()
        } else {
            TimeZone.getTimeZone("UTC")
        }

        // The end is capped at 23 hours after start. A 2-hour meeting keeps its own end, while an
        // endTime not after startTime gives start plus 23 hours.
        val requestData = WebExMeetingRequest(
            title = request.subject,
            start = request.startDate(timezone),
            end = request.duration(TimeUnit.HOURS.toMillis(23), timezone),
            timeZone = timezone.id,
            hostEmail = "",
            recurrence = request.recurrenceRule,
        )

        val response = service.createMeeting(requestData).execute()

        // A rejected request is retried with a shorter meeting
        return if (response.code() == 400) {
            // The retry changes only end, capped at 40 minutes, so a 10:00 to 12:00 meeting is
            // resent ending 10:40. The second response is returned whatever its code.
            service.createMeeting(
                requestData.copy(
                    end = request.duration(TimeUnit.MINUTES.toMillis(40), timezone),
                )
            ).execute()
        } else {
            response
        }
    }

    override fun createResult(data: WebExMeetingResponse?): OnlineMeetingResult? {
        if (data == null) {
            LogTimber.tag("OnlineMeeting[Zoom]").w("failed to create an meeting(null)")
            return null
        }

        // id is fixed at -1 and meetingKey is left empty. The other fields come from the response.
        return OnlineMeetingResult(
            id = -1,
            meetingId = data.meetingNumber,
            joinUrl = data.webLink,
            meetingKey = "",
            meetingPassword = data.password,
            webExExtra = WebExExtra(
                sipAddress = data.sipAddress,
                dialInIpAddress = data.dialInIpAddress,
                phoneAndVideoSystemPassword = data.phoneAndVideoSystemPassword
            )
        )
    }
}
