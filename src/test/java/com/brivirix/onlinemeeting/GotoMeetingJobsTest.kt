/*
 * Checks the GoTo Meeting jobs against canned replies, asserting the exact method, path, token and
 * JSON each job sends and the result it maps from the reply.
 */
package com.brivirix.onlinemeeting

import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingResult
import com.brivirix.hd3.domain.model.OnlineMeetingType.GotoMeeting
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GotoMeetingJobsTest : JobTest(GotoMeeting) {
    private val meeting = """{"meetingid":"m1","uniqueMeetingId":"u1","joinURL":"j1","maxParticipants":"26"}"""

    @Test
    fun createSendsAnHourLongMeetingWithoutAngleBrackets() {
        // The create reply is a JSON array holding the one meeting.
        answer(201, "[$meeting]")
        val result = jobs.createMeetingJob(GotoMeeting, OnlineMeetingArg("<b>Review</b>", START, START + 3 * HOUR)).run(account)
        // Angle brackets are dropped from the subject, and the end goes out one hour after the
        // 09:00 Tokyo start, although the argument spans three hours.
        assertEquals("""POST /G2M/rest/meetings Bearer token-1 {"subject":"bReview/b","starttime":"2026-12-16T09:00:00","endtime":"2026-12-16T10:00:00","timezonekey":"Asia/Tokyo","passwordrequired":false,"conferencecallinfo":"VoIP","meetingtype":"recurring"}""", taken())
        // meetingid becomes meetingId and joinURL becomes joinUrl; id stays -1 and meetingKey
        // stays empty.
        assertEquals(OnlineMeetingResult(-1, "m1", "j1", ""), result)
    }

    @Test
    fun updatePutsToTheMeetingId() {
        answer(200, meeting)
        val result = jobs.updateMeetingJob(GotoMeeting, OnlineMeetingArg("Review", START, START, allDay = true, meetingId = "m1")).run(account)
        // allDay sends UTC wall time, 00:00 to 01:00 with the UTC zone key, even though the
        // argument's start and end are equal.
        assertEquals("""PUT /G2M/rest/meetings/m1 Bearer token-1 {"subject":"Review","starttime":"2026-12-16T00:00:00","endtime":"2026-12-16T01:00:00","timezonekey":"UTC","passwordrequired":false,"conferencecallinfo":"VoIP","meetingtype":"recurring"}""", taken())
        assertEquals(OnlineMeetingResult(-1, "m1", "j1", ""), result)
    }

    @Test
    fun deleteRemovesTheMeeting() {
        answer(204)
        assertEquals(true, jobs.deleteMeetingJob(GotoMeeting, "m1").run(account))
        assertEquals("DELETE /G2M/rest/meetings/m1 Bearer token-1 ", taken())
    }
}
