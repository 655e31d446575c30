/*
 * A stand-in for the Zoom, Webex and GoTo Meeting REST services, which can't be reached here.
 * On okhttp3's MockWebServer it answers the calls declared in network/ZoomMeetingApi.kt,
 * WebExApi.kt and GotoMeetingApi.kt, all three under the one URL that start() gives, and keeps
 * their meetings in memory. Empty strings in a request leave a field as it is.
 */
package com.brivirix.onlinemeeting.stubs

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

typealias Meeting = MutableMap<String, Any?>

class MeetingServer(
    /** Each access token that the server accepts, with its user's email. */
    private val users: Map<String, String>
) : Dispatcher() {

    /** The longest Webex meeting that the server takes. */
    private val webExMaxDuration = TimeUnit.HOURS.toMillis(24)

    private val server = MockWebServer().also { it.dispatcher = this }
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val zoom = mutableMapOf<String, Meeting>()
    private val webEx = mutableMapOf<String, Meeting>()
    private val goto = mutableMapOf<String, Meeting>()
    private var lastNumber = 80_000_000L

    /** Starts the server and gives its base URL. */
    fun start(): String {
        server.start()
        return server.url("/").toString()
    }

    fun stop() = server.shutdown()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        // Any token in users is accepted on every service's paths, whereas each real service
        // accepts only the tokens it issued.
        val auth = request.getHeader("Authorization").orEmpty()
        val user = users[auth.removePrefix("Bearer ")]
        if (!auth.startsWith("Bearer ") || user == null) {
            return answer(401, mapOf("message" to "InvalidToken: the access token is not valid"))
        }
        val url = request.requestUrl!!
        val path = url.encodedPath
        val id = url.pathSegments.last()
        val text = request.body.readUtf8()
        @Suppress("UNCHECKED_CAST")
        val body = if (text.isEmpty()) emptyMap() else (json.fromJson(text) as Map<String, Any?>).filterValues { it != "" }
        val method = request.method.orEmpty()
        return when {
            method == "GET" && path == "/v2/users/me" ->
                answer(200, mapOf("id" to user.substringBefore('@'), "email" to user))
            method == "POST" && path == "/v2/users/me/meetings" -> {
                val number = ++lastNumber
                val meeting: Meeting = mutableMapOf(
                    "uuid" to UUID.randomUUID().toString(), "id" to number,
                    "host_id" to user.substringBefore('@'), "host_email" to user,
                    "start_url" to "${url.resolve("/s/$number")}", "join_url" to "${url.resolve("/j/$number")}",
                    "password" to newPassword()
                )
                meeting.putAll(body)
                zoom["$number"] = meeting
                answer(201, meeting)
            }
            // Updates here answer 200 with the meeting, while the real Zoom service answers a
            // meeting PATCH with 204 and no body.
            path.startsWith("/v2/meetings/") -> change(zoom, method, id) { it.putAll(body); answer(200, it) }
            method == "GET" && path == "/v1/people/me" ->
                answer(200, mapOf("userName" to user, "displayName" to user.substringBefore('@')))
            method == "GET" && path == "/v1/meetings" ->
                answer(200, mapOf("items" to webEx.values.filter { it["meetingNumber"] == url.queryParameter("meetingNumber") }))
            method == "POST" && path == "/v1/meetings" -> webExTimesError(body) ?: run {
                val number = "${++lastNumber}"
                val meeting: Meeting = mutableMapOf(
                    "id" to UUID.randomUUID().toString().replace("-", ""), "meetingNumber" to number,
                    "hostEmail" to user, "password" to newPassword(), "phoneAndVideoSystemPassword" to newPassword(),
                    "webLink" to "${url.resolve("/meet/$number")}", "sipAddress" to "$number@${url.host}",
                    "dialInIpAddress" to url.host
                )
                meeting.putAll(body)
                webEx[meeting["id"] as String] = meeting
                answer(200, meeting)
            }
            path.startsWith("/v1/meetings/") -> change(webEx, method, id) {
                when {
                    body["password"] != it["password"] -> answer(400, mapOf("message" to "password does not match"))
                    else -> webExTimesError(body) ?: answer(200, it.apply { putAll(body) })
                }
            }
            method == "POST" && path == "/G2M/rest/meetings" -> {
                val number = "${++lastNumber}"
                val meeting: Meeting = mutableMapOf(
                    "meetingid" to number, "uniqueMeetingId" to "${number}00", "joinURL" to "${url.resolve("/join/$number")}",
                    "maxParticipants" to "250", "conferenceCallInfo" to body["conferencecallinfo"]
                )
                meeting.putAll(body)
                goto[number] = meeting
                answer(201, listOf(meeting))
            }
            path.startsWith("/G2M/rest/meetings/") -> change(goto, method, id) { it.putAll(body); answer(200, it) }
            else -> answer(404, mapOf("message" to "no such call: $method $path"))
        }
    }

    /** DELETE removes the meeting; any other method hands it to update. An unknown id is a 404. */
    private fun change(meetings: MutableMap<String, Meeting>, method: String, id: String, update: (Meeting) -> MockResponse): MockResponse {
        val meeting = meetings[id] ?: return answer(404, mapOf("message" to "meeting $id not found"))
        if (method != "DELETE") {
            return update(meeting)
        }
        meetings.remove(id)
        return MockResponse().setResponseCode(204)
    }

    /** Webex refuses a meeting that does not end after it starts, or that runs longer than the maximum. */
    private fun webExTimesError(body: Map<String, Any?>): MockResponse? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        val start = format.parse(body["start"] as String).time
        val end = format.parse(body["end"] as String).time
        return when {
            end <= start -> answer(400, mapOf("message" to "end must be after start"))
            end - start > webExMaxDuration -> answer(400, mapOf("message" to "the meeting is too long"))
            else -> null
        }
    }

    private fun newPassword() = UUID.randomUUID().toString().take(8)

    private fun answer(code: Int, body: Any?) = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(json.toJson(body))
}
