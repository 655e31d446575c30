/*
 * Formats OnlineMeetingArg times as yyyy-MM-dd'T'HH:mm:ssZ strings in a given zone, and each call
 * builds its own SimpleDateFormat. duration derives an end time capped at maxDuration.
 */
@file:JvmName("WebExMeetingCreateJobKt")

package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.domain.model.OnlineMeetingArg
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun OnlineMeetingArg.startDate(timezone: TimeZone): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
        this.timeZone = timezone
    }
    return dateFormat.format(Date(startTime))
}

fun OnlineMeetingArg.duration(maxDuration: Long, timezone: TimeZone): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
        this.timeZone = timezone
    }
    // A zero or negative range falls back to maxDuration. Otherwise the shorter of the two wins,
    // so a 30-minute meeting with a 40-minute cap ends after 30 minutes.
    val userDuration = if (endTime - startTime <= 0L) {
        maxDuration
    } else {
        endTime - startTime
    }

    return dateFormat.format(Date(startTime + minOf(maxDuration, userDuration)))
}

fun OnlineMeetingArg.endDate(timezone: TimeZone): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
        this.timeZone = timezone
    }
    return dateFormat.format(Date(endTime))
}
