/*
 * CharSequence members reach the wrapped value, but toString is not delegated, so it prints the
 * object identity rather than the secret.
 */
package com.brivirix.hd3.domain.model

/**
 * A secret such as an access token; toInsecureString() gives it out in plain text.
 */
class SecureString(private val value: String) : CharSequence by value {
    fun toInsecureString(): String = value
}
