/*
 * A shared fixture for the job tests; JUnit makes a new instance for each test, so every test gets
 * its own server, an account holding token-1, an AppFactory whose refresh always fails, and jobs
 * built over it.
 */
package com.brivirix.onlinemeeting

import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.model.OnlineMeetingType
import com.brivirix.hd3.domain.model.SecureString
import com.brivirix.onlinemeeting.job.OnlineMeetingFactory
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import java.time.Instant
import java.util.TimeZone

/**
 * Points the URL settings at a MockWebServer, which answers what a test enqueues, in Tokyo's zone.
 */
abstract class JobTest(type: OnlineMeetingType) {
    val server = MockWebServer()
    val account = OnlineMeetingAccount(type, SecureString("token-1"))
    val app = AppFactory(account)
    val jobs = OnlineMeetingFactory(app)
    /**
     * Read when the instance is built, before startServer changes the default zone, so stopServer
     * can restore it.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun startServer() {
        server.start()
        // All three service URL properties point at this one server, so every job's requests reach
        // it.
        listOf("zoom", "webex", "gotomeeting").forEach { System.setProperty("onlinemeeting.$it.url", server.url("/").toString()) }
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
    }

    @After
    fun stopServer() {
        server.shutdown()
        TimeZone.setDefault(zone)
    }

    fun answer(code: Int, body: String = "") = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /** The next request as "METHOD path Authorization body". */
    fun taken(): String = server.takeRequest().run { "$method $path ${getHeader("Authorization")} ${body.readUtf8()}" }

    companion object {
        /** 09:00 in Tokyo. */
        val START = Instant.parse("2026-12-16T00:00:00Z").toEpochMilli()
        /**
         * 3,600,000 ms.
         */
        const val HOUR = 60 * 60 * 1000L
    }
}
