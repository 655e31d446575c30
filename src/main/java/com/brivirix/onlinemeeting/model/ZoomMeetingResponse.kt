/*
 * Holds a Zoom meeting create or update reply; @Json maps the snake_case keys to the Kotlin
 * properties.
 */
package com.brivirix.onlinemeeting.model

import com.squareup.moshi.Json

data class ZoomMeetingResponse(
    val uuid: String,
    val id: Long,
    @Json(name = "host_id")
    val hostId: String,
    @Json(name = "host_email")
    val hostEmail: String,
    @Json(name = "start_url")
    val startUrl: String,
    @Json(name = "join_url")
    val joinUrl: String,
    val password: String
)
