/*
 * Looks up the stored account for a service; null when there is none.
 */
package com.brivirix.hd3.domain.repository

import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.model.OnlineMeetingType

interface OnlineMeetingRepository {
    fun loadAccount(type: OnlineMeetingType): OnlineMeetingAccount?
}
