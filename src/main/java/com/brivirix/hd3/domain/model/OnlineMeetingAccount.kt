/*
 * Pairs a service with an access token that may be null.
 */
package com.brivirix.hd3.domain.model

data class OnlineMeetingAccount(
    val type: OnlineMeetingType,
    val accessToken: SecureString?
)
