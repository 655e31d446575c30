/*
 * Checks the Zoom jobs' requests and result mapping against canned replies; Zoom gets a start time
 * without an offset, a duration in minutes and a numeric type that follows the recurrence flag.
 */
package com.brivirix.onlinemeeting

import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingResult
import com.brivirix.hd3.domain.model.OnlineMeetingType.Zoom
import com.brivirix.onlinemeeting.job.ZoomUserInfoJob
import com.brivirix.onlinemeeting.model.OnlineMeetingUserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZoomJobsTest : JobTest(Zoom) {
    private val meeting = """{"uuid":"u","id":85,"host_id":"h","host_email":"a@b.c","start_url":"s","join_url":"j85","password":"pw"}"""

    @Test
    fun createSendsARecurringMeetingInTheDefaultZone() {
        answer(201, meeting)
        val result = jobs.createMeetingJob(Zoom, OnlineMeetingArg("Review", START, START + HOUR, recurrence = true)).run(account)
        // recurrence = true sends type 3, the one-hour span goes out as duration 60, and the start
        // is Tokyo wall time, 09:00.
        assertEquals("""POST /v2/users/me/meetings Bearer token-1 {"topic":"Review","type":3,"start_time":"2026-12-16T09:00:00","duration":60,"timezone":"Asia/Tokyo","password":""}""", taken())
        // The numeric id 85 becomes meetingId "85" and join_url becomes joinUrl; the password
        // passes through and id stays -1.
        assertEquals(OnlineMeetingResult(-1, "85", "j85", "", "pw"), result)
    }

    @Test
    fun updateSendsAnAllDayMeetingInUtc() {
        answer(200, meeting)
        val result = jobs.updateMeetingJob(Zoom, OnlineMeetingArg("Review", START, START + HOUR, allDay = true, meetingId = "85")).run(account)
        // Without recurrence the type is 2; allDay sends the start as UTC wall time, 00:00, with
        // the UTC zone, and the update goes out as a PATCH.
        assertEquals("""PATCH /v2/meetings/85 Bearer token-1 {"topic":"Review","type":2,"start_time":"2026-12-16T00:00:00","duration":60,"timezone":"UTC","password":""}""", taken())
        assertEquals(OnlineMeetingResult(-1, "85", "j85", "", "pw"), result)
    }

    @Test
    fun deleteRemovesTheMeeting() {
        answer(204)
        assertEquals(true, jobs.deleteMeetingJob(Zoom, "85").run(account))
        assertEquals("DELETE /v2/meetings/85 Bearer token-1 ", taken())
    }

    @Test
    fun userIsTheAccountsEmail() {
        answer(200, """{"id":"h","email":"a@b.c"}""")
        assertEquals(OnlineMeetingUserInfo("a@b.c"), ZoomUserInfoJob(app).run(account))
        assertEquals("GET /v2/users/me Bearer token-1 ", taken())
    }
}
