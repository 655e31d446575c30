/*
 * Carries an optional cause, HTTP status code and error body; toMsg joins the message, body and
 * code.
 */
package com.brivirix.onlinemeeting.job

class OnlineMeetingException(
    e: Throwable? = null,
    val code: Int? = null,
    val errMessage: String? = null): Exception(e) {

    fun toMsg(): String {
        return "$message : $errMessage (code=$code)"
    }
}
