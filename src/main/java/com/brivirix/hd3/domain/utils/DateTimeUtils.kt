/*
 * Formats epoch milliseconds as wall-clock text in a given zone.
 */
package com.brivirix.hd3.domain.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeUtils {
    /**
     * The RFC 3339 local date-time of millis in timeZone, with no offset: 2026-12-16T09:00:00.
     */
    fun convertToLocalDateTime3339(millis: Long, timeZone: TimeZone): String {
        // A new SimpleDateFormat is made on each call, so no instance is shared between threads;
        // for 2026-12-16T00:00Z in Asia/Tokyo the result is 09:00.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            this.timeZone = timeZone
        }
        return dateFormat.format(Date(millis))
    }
}
