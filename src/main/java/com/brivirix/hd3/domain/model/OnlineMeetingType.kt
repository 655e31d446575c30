/*
 * The three supported services; accounts are stored and looked up by this value.
 */
package com.brivirix.hd3.domain.model

enum class OnlineMeetingType {
    Zoom,
    Webex,
    GotoMeeting
}
