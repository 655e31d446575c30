/*
 * Webex dial-in details attached to an OnlineMeetingResult.
 */
package com.brivirix.hd3.domain.model

data class WebExExtra(
    val sipAddress: String,
    val dialInIpAddress: String,
    val phoneAndVideoSystemPassword: String
)
