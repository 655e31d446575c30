/*
 * Builds a new IllegalStateException on each call, so each one carries the stack trace of the call
 * that made it.
 */
package com.brivirix.hd3.domain.debug

object NPDebug {
    /**
     * The exception for a state that should not occur; the caller throws it.
     */
    fun shouldNotBeHere(): IllegalStateException = IllegalStateException("should not be here")
}
