/*
 * A bare Exception subclass with no message or cause.
 */
package com.brivirix.hd3.domain.exception

class JobCommonException : Exception()
