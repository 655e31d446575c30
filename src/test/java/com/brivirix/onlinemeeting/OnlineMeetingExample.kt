/*
 * Unlike the other tests, this one asserts nothing, and its steps depend on each other: update and
 * delete use the meetingId that create returned, so an exception is the only sign of failure. One
 * AppFactory and one server URL serve all three services.
 */
package com.brivirix.onlinemeeting

import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingType
import com.brivirix.hd3.domain.model.SecureString
import com.brivirix.onlinemeeting.job.OnlineMeetingFactory
import com.brivirix.onlinemeeting.job.WebExUserInfoJob
import com.brivirix.onlinemeeting.job.ZoomUserInfoJob
import com.brivirix.onlinemeeting.stubs.MeetingServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start of this library: plays the app against stubs/MeetingServer, creating, updating and
 * deleting a meeting on each service and reading the Zoom and the Webex user.
 * Run it with: mvn -q test -Dtest=OnlineMeetingExample
 */
@RunWith(RobolectricTestRunner::class)
class OnlineMeetingExample {

    @Test
    fun run() {
        // Each token maps to the email reported as its user; a token not in this map is answered
        // with 401.
        val server = MeetingServer(mapOf("zoom-token" to "ann@zoom.test", "webex-token" to "bob@webex.test", "goto-token" to "cy@goto.test"))
        val url = server.start()
        listOf("zoom", "webex", "gotomeeting").forEach { System.setProperty("onlinemeeting.$it.url", url) }

        val accounts = mapOf(
            OnlineMeetingType.Zoom to OnlineMeetingAccount(OnlineMeetingType.Zoom, SecureString("zoom-token")),
            OnlineMeetingType.Webex to OnlineMeetingAccount(OnlineMeetingType.Webex, SecureString("webex-token")),
            OnlineMeetingType.GotoMeeting to OnlineMeetingAccount(OnlineMeetingType.GotoMeeting, SecureString("goto-token"))
        )
        // The AppFactory holds one account per service and refuses every refresh, so an auth
        // failure ends the run.
        val factory = AppFactory(*accounts.values.toTypedArray())
        val jobs = OnlineMeetingFactory(factory)
        // The start is a day after the current time, so the printed times differ on each run; the
        // meeting lasts 30 minutes.
        val start = System.currentTimeMillis() + 24 * 60 * 60 * 1000L

        for ((type, account) in accounts) {
            val created = jobs.createMeetingJob(type, OnlineMeetingArg("Weekly review", start, start + 30 * 60 * 1000L)).run(account)
            println("$type created: $created")
            // Moves the meeting an hour later and gives it a one-hour length; !! throws if create
            // returned null.
            val changed = OnlineMeetingArg("Weekly review, moved", start + 60 * 60 * 1000L, start + 2 * 60 * 60 * 1000L, meetingId = created!!.meetingId)
            println("$type updated: ${jobs.updateMeetingJob(type, changed).run(account)}")
            println("$type deleted: ${jobs.deleteMeetingJob(type, created.meetingId).run(account)}")
        }
        println("Zoom user: ${ZoomUserInfoJob(factory).run(accounts.getValue(OnlineMeetingType.Zoom))}")
        println("Webex user: ${WebExUserInfoJob(factory).run(accounts.getValue(OnlineMeetingType.Webex))}")
        server.stop()
    }
}
