/*
 * Moshi maps the JSON key meetingid to meetingId. The other properties use their own names as
 * keys.
 */
package com.brivirix.onlinemeeting.model

import com.squareup.moshi.Json

data class GotoMeetingMeetingResponse(
    @Json(name = "meetingid")
    var meetingId: String,
    var uniqueMeetingId: String,
    var joinURL: String,
    var maxParticipants: String,
    var conferenceCallInfo: String?
)
