/*
 * Carries the id and email read from the Zoom users/me reply.
 */
package com.brivirix.onlinemeeting.model

data class ZoomUserResponse(
    val id: String,
    val email: String
)
