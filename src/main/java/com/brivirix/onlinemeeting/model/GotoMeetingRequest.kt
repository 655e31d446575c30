/*
 * Moshi writes this request body with lowercase JSON keys. Unless overridden, it asks for no
 * password, VoIP conference info and the recurring meeting type.
 */
package com.brivirix.onlinemeeting.model

import com.squareup.moshi.Json

data class GotoMeetingRequest(
    var subject: String,
    @Json(name = "starttime")
    var startTime: String,
    @Json(name = "endtime")
    var endtime: String,
    @Json(name = "timezonekey")
    var timezoneKey: String,
    @Json(name = "passwordrequired")
    var passwordRequired: Boolean = false,
    @Json(name = "conferencecallinfo")
    var conferenceCallInfo: String = "VoIP",
    @Json(name = "meetingtype")
    var meetingType: String = "recurring")
