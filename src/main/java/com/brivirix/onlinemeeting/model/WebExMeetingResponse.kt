/*
 * Holds a WebEx meeting response's identifiers, passwords and join addresses, all as non-null
 * strings.
 */
package com.brivirix.onlinemeeting.model

data class WebExMeetingResponse(
    val id: String,
    val meetingNumber: String,
    val password: String,
    val phoneAndVideoSystemPassword: String,
    val webLink: String,
    val sipAddress: String,
    val dialInIpAddress: String
)
