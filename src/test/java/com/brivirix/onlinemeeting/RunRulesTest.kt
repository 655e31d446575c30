/*
 * Queues replies in order and counts requests, so each test pins down how many attempts a job
 * makes for a given failure and what it returns or throws.
 */
package com.brivirix.onlinemeeting

import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingType.Zoom
import com.brivirix.hd3.domain.model.SecureString
import com.brivirix.onlinemeeting.job.OnlineMeetingException
import com.brivirix.onlinemeeting.job.ZoomUserInfoJob
import com.brivirix.onlinemeeting.model.OnlineMeetingUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AbstractJob.run's refresh and retry, seen through the Zoom jobs.
 */
@RunWith(RobolectricTestRunner::class)
class RunRulesTest : JobTest(Zoom) {
    private val user = """{"id":"h","email":"a@b.c"}"""

    @Test
    fun anAuthFailureRefreshesTheTokenAndRetriesWithTheReloadedAccount() {
        answer(401)
        answer(200, user)
        // This AppFactory's refresh swaps in token-2, so the second request carrying token-2 shows
        // that the job reloaded the account rather than reusing the one passed to run.
        val refreshing = AppFactory(account) { it.copy(accessToken = SecureString("token-2")) }
        assertEquals(OnlineMeetingUserInfo("a@b.c"), ZoomUserInfoJob(refreshing).run(account))
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))
        assertEquals("Bearer token-2", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun aRefusedRefreshEndsInCode401AndOnlyAnInvalidToken403CountsAsOne() {
        answer(401)
        // The shared app's refresh fails, so a single 401 reply ends in an exception with code
        // 401.
        assertEquals(401, assertThrows(OnlineMeetingException::class.java) { ZoomUserInfoJob(app).run(account) }.code)
        answer(403, """{"code":"InvalidToken"}""")
        // A 403 whose code is InvalidToken is handled like a 401.
        assertEquals(401, assertThrows(OnlineMeetingException::class.java) { ZoomUserInfoJob(app).run(account) }.code)
        answer(403, """{"code":"Forbidden"}""")
        // Any other 403 gives null with no retry, so three replies mean three requests.
        assertNull(ZoomUserInfoJob(app).run(account))
        assertEquals(3, server.requestCount)
    }

    @Test
    fun anyOtherFailureIsTriedOnceMoreThenThrownWithItsCode() {
        answer(500)
        answer(200, user)
        assertEquals(OnlineMeetingUserInfo("a@b.c"), ZoomUserInfoJob(app).run(account))
        answer(500)
        answer(503)
        // Delete gets 500 and then 503: there is one retry, and the thrown exception carries the
        // last failure as its cause.
        val e = assertThrows(OnlineMeetingException::class.java) { jobs.deleteMeetingJob(Zoom, "85").run(account) }
        assertEquals(503, (e.cause as OnlineMeetingException).code)
        // Two requests come from the user lookup and two from the delete.
        assertEquals(4, server.requestCount)
    }

    @Test
    fun anUpdateWithoutAMeetingIdSendsNothing() {
        // The argument's meetingId defaults to empty, and update returns null without sending a
        // request.
        assertNull(jobs.updateMeetingJob(Zoom, OnlineMeetingArg("Review", START, START + HOUR)).run(account))
        assertEquals(0, server.requestCount)
    }
}
