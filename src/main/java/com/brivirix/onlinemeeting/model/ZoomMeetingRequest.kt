/*
 * Holds a Zoom meeting request for Moshi, with each property mapped to a JSON key, such as
 * startTime to "start_time".
 */
package com.brivirix.onlinemeeting.model

import com.squareup.moshi.Json

/**
 * Only agenda is optional and defaults to null.
 */
data class ZoomMeetingRequest(
    @Json(name = "topic")val topic: String,
    @Json(name = "type")val type: Int,
    @Json(name = "start_time")val startTime: String,
    @Json(name = "duration")val duration: Int,
    @Json(name = "timezone")val timezone: String,
    @Json(name = "password")val password: String,
    @Json(name = "agenda")val agenda: String? = null
)
