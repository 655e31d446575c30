/*
 * Updates an existing WebEx meeting. sendRequest resolves the meeting through findId, reuses the
 * first result's id and password, and sends updateMeeting with times built as in the create job.
 * It retries once with a 40-minute cap on HTTP 400. An empty meetingId, a failed lookup, or a
 * match lacking id or password ends in an exception instead of a response.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.debug.NPDebug
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingResult
import com.brivirix.hd3.domain.model.WebExExtra
import com.brivirix.onlinemeeting.model.WebExMeetingRequest
import com.brivirix.onlinemeeting.model.WebExMeetingResponse
import retrofit2.Response
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class WebExMeetingUpdateJob(
    val request: OnlineMeetingArg,
    factory: DomainFactory,
) : AbstractMeetingJob<WebExMeetingResponse, OnlineMeetingResult>(factory) {

    override fun sendRequest(account: OnlineMeetingAccount): Response<WebExMeetingResponse> {
        LogTimber.tag("WebEx").i("updateOnlineMeeting started.")
        val meetingId = request.meetingId
        // An empty meetingId is rejected before any network call. The throw uses whatever
        // NPDebug.shouldNotBeHere() returns.
        if (meetingId.isEmpty()) {
            LogTimber.tag("WebEx").i("updateOnlineMeeting has failed. (meetingId should be not null)")
            throw NPDebug.shouldNotBeHere()
        }
        val service = createWebex(account)

        val findItems = service.findId(meetingId).execute()

        if (!findItems.isSuccessful) {
            // If throwErrorIfNeed returns instead of throwing, control falls through to the
            // NotFound exception at the end.
            throwErrorIfNeed(findItems)
        } else {
            val items = findItems.body()?.items
            if (!items.isNullOrEmpty()) {
                val meetingData = findItems.body()?.items?.get(0)
                val id = meetingData?.id
                // The found meeting's password is sent back unchanged in the update request.
                val password = meetingData?.password

                // Both values are required. If either is null or empty, no update is sent and
                // NotFound is thrown.
                if (!id.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    val timezone = if (!request.allDay) {
                        TimeZone.getDefault()
                    } else {
                        TimeZone.getTimeZone("UTC")
                    }
                    // These times are built as in the create job: UTC for all-day meetings and the
                    // default zone otherwise. The end is capped at 23 hours, so it becomes start
                    // plus 23 hours when endTime is not after startTime.
                    val requestData = WebExMeetingRequest(
                        title = request.subject,
                        start = request.startDate(timezone),
                        end = request.duration(TimeUnit.HOURS.toMillis(23), timezone),
                        timeZone = timezone.id,
                        hostEmail = "",
                        password = password,
                        recurrence = request.recurrenceRule
                    )
                    val response =  service.updateMeeting(id, requestData).execute()
                    // A rejected request is retried with a shorter meeting
                    return if (response.code() == 400) {
                        // Only end changes on the retry, capped at 40 minutes, and the second
                        // response is returned as it is.
                        service.updateMeeting(id,
                            requestData.copy(
                                end = request.duration(TimeUnit.MINUTES.toMillis(40), timezone)
                            )
                        ).execute()
                    } else {
                        response
                    }
                }
            }
        }

        throw OnlineMeetingException(
            errMessage = "NotFound meetingId = $meetingId"
        )
    }

    override fun createResult(data: WebExMeetingResponse?): OnlineMeetingResult? {
        if (data == null) {
            LogTimber.tag("OnlineMeeting[Zoom]").w("failed to create an meeting(null)")
            return null
        }

        // The mapping matches the create job: id is -1, meetingKey is empty, and the remaining
        // fields are copied from the response.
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
