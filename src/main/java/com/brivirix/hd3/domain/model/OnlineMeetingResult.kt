/*
 * The identifiers and links that the create and update jobs return for a meeting.
 */
package com.brivirix.hd3.domain.model

data class OnlineMeetingResult(
    val id: Long,
    val meetingId: String,
    val joinUrl: String,
    val meetingKey: String,
    val meetingPassword: String? = null,
    val webExExtra: WebExExtra? = null
)
