/*
 * Stands in for the app by being its own DomainFactory, repository and authentication manager, so
 * jobs read and refresh accounts in one in-memory map; both managers are empty objects.
 */
package com.brivirix.onlinemeeting

import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.manager.AuthenticationManager
import com.brivirix.hd3.domain.manager.CrashReportManager
import com.brivirix.hd3.domain.manager.NetworkManager
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.model.OnlineMeetingType
import com.brivirix.hd3.domain.repository.OnlineMeetingRepository

/**
 * Plays the app's part: it holds one account per service and refreshes a token with refresh(),
 * which gives the new account or null when the refresh fails.
 */
class AppFactory(
    vararg accounts: OnlineMeetingAccount,
    private val refresh: (OnlineMeetingAccount) -> OnlineMeetingAccount? = { null }
) : DomainFactory, OnlineMeetingRepository, AuthenticationManager {

    // associateBy keeps the last account of each type, so a duplicate type replaces the earlier
    // account.
    private val accounts = accounts.associateBy { it.type }.toMutableMap()

    override val networkManager = object : NetworkManager {}
    override val crashReportManager = object : CrashReportManager {}
    override val onlineMeetingRepository get() = this
    override val authenticationManager get() = this

    override fun loadAccount(type: OnlineMeetingType) = accounts[type]

    override fun refreshOnlineMeetingToken(account: OnlineMeetingAccount): Boolean {
        val refreshed = refresh(account) ?: return false
        // Stored under the refreshed account's own type, so the next loadAccount gives the new
        // token; when refresh returns null, nothing changes.
        accounts[refreshed.type] = refreshed
        return true
    }
}
