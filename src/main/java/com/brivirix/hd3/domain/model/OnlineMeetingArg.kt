package com.brivirix.hd3.domain.model

/**
 * A meeting to create or update; times are epoch milliseconds.
 */
data class OnlineMeetingArg(
    val subject: String,
    val startTime: Long,
    val endTime: Long,
    val allDay: Boolean = false,
    val recurrence: Boolean = false,
    val recurrenceRule: String? = null,
    val meetingId: String = ""
)
