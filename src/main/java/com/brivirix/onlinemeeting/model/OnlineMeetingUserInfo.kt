/*
 * The user a service reports: Zoom's email and Webex's userName in the tests.
 */
package com.brivirix.onlinemeeting.model

data class OnlineMeetingUserInfo(
    val userName: String
)
