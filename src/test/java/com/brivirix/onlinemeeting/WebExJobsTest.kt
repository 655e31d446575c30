/*
 * Checks the Webex jobs against canned replies. Update and delete first look the meeting up by its
 * number, 123, and then address it by the id that the lookup returns, abc; the times carry a zone
 * offset.
 */
package com.brivirix.onlinemeeting

import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingResult
import com.brivirix.hd3.domain.model.OnlineMeetingType.Webex
import com.brivirix.hd3.domain.model.WebExExtra
import com.brivirix.onlinemeeting.job.OnlineMeetingException
import com.brivirix.onlinemeeting.job.WebExUserInfoJob
import com.brivirix.onlinemeeting.model.OnlineMeetingUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebExJobsTest : JobTest(Webex) {
    private val meeting = """{"id":"abc","meetingNumber":"123","password":"pw","phoneAndVideoSystemPassword":"99","webLink":"w","sipAddress":"s","dialInIpAddress":"d"}"""
    /**
     * The expected mapping: meetingNumber becomes meetingId, webLink the joinUrl and password the
     * meetingPassword, while sipAddress, dialInIpAddress and phoneAndVideoSystemPassword go into
     * WebExExtra.
     */
    private val result = OnlineMeetingResult(-1, "123", "w", "", "pw", WebExExtra("s", "d", "99"))

    @Test
    fun createSendsTheMeetingsSpan() {
        answer(200, meeting)
        val created = jobs.createMeetingJob(Webex, OnlineMeetingArg("Review", START, START + HOUR, recurrenceRule = "FREQ=DAILY")).run(account)
        // 00:00Z goes out as 09:00+0900 with the Tokyo zone, hostEmail is empty, and the
        // recurrence rule is sent as given.
        assertEquals("""POST /v1/meetings Bearer token-1 {"title":"Review","start":"2026-12-16T09:00:00+0900","end":"2026-12-16T10:00:00+0900","timezone":"Asia/Tokyo","hostEmail":"","sendEmail":false,"recurrence":"FREQ=DAILY","scheduledType":"meeting"}""", taken())
        assertEquals(result, created)
    }

    @Test
    fun aRefusedMeetingIsSentAgainWithFortyMinutes() {
        answer(400)
        answer(200, meeting)
        assertEquals(result, jobs.createMeetingJob(Webex, OnlineMeetingArg("Review", START, START - HOUR)).run(account))
        // The end lies before the start, so the first try sends it one day later, 08:00 on the
        // 17th, which makes a 23-hour meeting; after the 400, the retry sends the start plus 40
        // minutes, 09:40.
        assertEquals(""""end":"2026-12-17T08:00:00+0900"""", Regex("\"end\":\"[^\"]+\"").find(taken())!!.value)
        assertEquals(""""end":"2026-12-16T09:40:00+0900"""", Regex("\"end\":\"[^\"]+\"").find(taken())!!.value)
    }

    @Test
    fun updateFindsTheMeetingAndPutsWithItsPassword() {
        answer(200, """{"items":[$meeting]}""")
        answer(200, meeting)
        val updated = jobs.updateMeetingJob(Webex, OnlineMeetingArg("Review", START, START + 30 * HOUR, allDay = true, meetingId = "123")).run(account)
        assertEquals("GET /v1/meetings?meetingNumber=123 Bearer token-1 ", taken())
        // allDay sends UTC wall time from 00:00, and the 30-hour span arrives as an end of 23:00
        // the same day, 23 hours after the start; the PUT carries the looked-up password pw and no
        // recurrence field.
        assertEquals("""PUT /v1/meetings/abc Bearer token-1 {"title":"Review","start":"2026-12-16T00:00:00+0000","end":"2026-12-16T23:00:00+0000","timezone":"UTC","hostEmail":"","sendEmail":false,"password":"pw","scheduledType":"meeting"}""", taken())
        assertEquals(result, updated)
    }

    @Test
    fun deleteFindsTheMeetingAndDeletesItsId() {
        answer(200, """{"items":[$meeting]}""")
        answer(204)
        assertEquals(true, jobs.deleteMeetingJob(Webex, "123").run(account))
        assertEquals("GET /v1/meetings?meetingNumber=123 Bearer token-1 ", taken())
        assertEquals("DELETE /v1/meetings/abc?sendEmail=false Bearer token-1 ", taken())
    }

    @Test
    fun aMeetingThatIsNotFoundEndsInNotFound() {
        answer(200, """{"items":[]}""")
        answer(200, """{"items":[]}""")
        // Two empty lookups mean two attempts, and the thrown exception's cause carries the
        // NotFound message with the number that was asked for.
        val e = assertThrows(OnlineMeetingException::class.java) { jobs.deleteMeetingJob(Webex, "123").run(account) }
        assertEquals("NotFound meetingId = 123", (e.cause as OnlineMeetingException).errMessage)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun userIsTheAccountsUserName() {
        answer(200, """{"displayName":"Ann","userName":"ann@b.c"}""")
        // userName, not displayName, becomes the user.
        assertEquals(OnlineMeetingUserInfo("ann@b.c"), WebExUserInfoJob(app).run(account))
        assertEquals("GET /v1/people/me Bearer token-1 ", taken())
    }
}
