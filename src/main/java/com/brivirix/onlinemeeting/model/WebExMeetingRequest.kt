/*
 * Holds the fields of a WebEx meeting request for Moshi serialization; defaults cover agenda,
 * sendEmail, password and scheduledType.
 */
package com.brivirix.onlinemeeting.model

import com.squareup.moshi.Json

/**
 * recurrence has no default, so every caller must pass it, even as null; only timeZone gets a
 * renamed key, "timezone".
 */
data class WebExMeetingRequest(
    val title: String,
    @Json(name = "start") val start: String,
    @Json(name = "end") val end: String,
    @Json(name = "timezone") val timeZone: String,
    val hostEmail: String,
    @Json(name = "agenda") val agenda: String? = null,
    val sendEmail: Boolean = false,
    val password: String? = null,
    val recurrence: String?,
    val scheduledType: String = "meeting"
)
