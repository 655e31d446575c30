/*
 * Contract for renewing an account's token; the caller reloads the account afterwards to see the
 * new token.
 */
package com.brivirix.hd3.domain.manager

import com.brivirix.hd3.domain.model.OnlineMeetingAccount

interface AuthenticationManager {
    /**
     * Refreshes the account's token and stores the account anew; false when it could not.
     */
    fun refreshOnlineMeetingToken(account: OnlineMeetingAccount): Boolean
}
