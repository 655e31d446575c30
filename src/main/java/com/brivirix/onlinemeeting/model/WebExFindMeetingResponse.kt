/*
 * Wraps a list of WebEx meeting responses. items is nullable, so a missing list stays null.
 */
package com.brivirix.onlinemeeting.model

data class WebExFindMeetingResponse(
    val items: List<WebExMeetingResponse>?
)
