/*
 * Holds a WebEx user's display name and user name.
 */
package com.brivirix.onlinemeeting.model

data class WebExUserResponse(
    val displayName: String,
    val userName: String
)
