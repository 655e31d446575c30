/*
 * Gathers the four collaborators a job is built with; the test AppFactory implements it and
 * returns itself as both repository and authentication manager.
 */
package com.brivirix.hd3.domain

import com.brivirix.hd3.domain.manager.AuthenticationManager
import com.brivirix.hd3.domain.manager.CrashReportManager
import com.brivirix.hd3.domain.manager.NetworkManager
import com.brivirix.hd3.domain.repository.OnlineMeetingRepository

/**
 * What the app hands in to the jobs.
 */
interface DomainFactory {
    val networkManager: NetworkManager
    val crashReportManager: CrashReportManager
    val onlineMeetingRepository: OnlineMeetingRepository
    val authenticationManager: AuthenticationManager
}
