/*
 * An Exception that carries only the message it is given.
 */
package com.brivirix.hd3.domain.utils.mime.mail

class AuthenticationFailedException(message: String) : Exception(message)
