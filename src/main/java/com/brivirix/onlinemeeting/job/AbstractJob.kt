/*
 * Provides the shared machinery for online-meeting jobs. It builds the Goto, Zoom or Webex API
 * client from an account's access token, runs a subclass's runInternal, and turns failures into
 * OnlineMeetingException. Control enters at run. On an AuthenticationFailedException, run asks the
 * authentication manager to refresh the token, reloads the account from the repository and tries
 * once more; any other exception gets one retry with the same account. Subclasses report HTTP
 * errors through throwErrorIfNeed, whose AuthenticationFailedException is what starts that refresh
 * path.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.debug.NPDebug
import com.brivirix.hd3.domain.exception.JobCommonException
import com.brivirix.hd3.domain.manager.CrashReportManager
import com.brivirix.hd3.domain.manager.NetworkManager
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.repository.OnlineMeetingRepository
import com.brivirix.hd3.domain.utils.mime.mail.AuthenticationFailedException
import com.brivirix.onlinemeeting.network.GotoMeetingApi
import com.brivirix.onlinemeeting.network.RetrofitBuilder
import com.brivirix.onlinemeeting.network.WebExApi
import com.brivirix.onlinemeeting.network.ZoomMeetingApi

import java.io.IOException

abstract class AbstractJob<T>(val factory: DomainFactory) {

    protected val networkManager: NetworkManager = factory.networkManager
    protected val crashReporterManager: CrashReportManager = factory.crashReportManager

    protected val onlineMeetingRepository: OnlineMeetingRepository = factory.onlineMeetingRepository

    /**
     * Each create method throws on a null or empty token before RetrofitBuilder is called, so no
     * client is ever built without credentials.
     */
    protected fun createGoMeeting(account: OnlineMeetingAccount): GotoMeetingApi {
        val accessToken = account.accessToken
        if (accessToken.isNullOrEmpty()) {
            throw NPDebug.shouldNotBeHere()
        }
        return RetrofitBuilder.createGotoMeeting(accessToken.toInsecureString())
    }

    protected fun createZoom(account: OnlineMeetingAccount): ZoomMeetingApi {
        val accessToken = account.accessToken
        if (accessToken.isNullOrEmpty()) {
            throw NPDebug.shouldNotBeHere()
        }
        return RetrofitBuilder.createZoomMeeting(accessToken.toInsecureString())
    }

    protected fun createWebex(account: OnlineMeetingAccount): WebExApi {
        val accessToken = account.accessToken
        if (accessToken.isNullOrEmpty()) {
            throw NPDebug.shouldNotBeHere()
        }
        return RetrofitBuilder.createWebex(accessToken.toInsecureString())
    }

    /**
     * Returns the subclass result or null; every Exception that leaves run is an
     * OnlineMeetingException, with code 401 when authentication still fails after the refresh
     * attempt.
     */
    @Throws(JobCommonException::class)
    fun run(account: OnlineMeetingAccount): T? {
        try {
            // First attempt; on auth failure refresh the token and retry, on other errors retry once as is
            return try {
                runInternal(account)
            } catch (authException: AuthenticationFailedException) {
                // A failed refresh, or a reloaded account that is missing, rethrows the original
                // error; because it is thrown from a catch handler, the sibling catch below does
                // not retry it and it reaches the outer 401 handler.
                if (factory.authenticationManager.refreshOnlineMeetingToken(account)) {
                    val newAccount = onlineMeetingRepository.loadAccount(account.type)
                    if (newAccount == null) {
                        throw authException
                    }
                    runInternal(newAccount)
                } else {
                    throw authException
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                LogTimber.tag(TAG).wtf(exception, "Exception occurred in OnlineMeeting #1.\n")
                // A second failure here, including an AuthenticationFailedException, is not
                // retried again and goes straight to the outer handlers.
                runInternal(account)
            }
        } catch (e: AuthenticationFailedException) {
            LogTimber.tag(TAG).wtf(e, "Exception occurred in OnlineMeeting #2.\n ")
            throw OnlineMeetingException(e, 401)
        } catch (e: Exception) {
            LogTimber.tag(TAG).wtf(e, "Exception occurred in OnlineMeeting #2.\n ")
            throw OnlineMeetingException(e)
        }
    }

    @Throws(AuthenticationFailedException::class, IOException::class)
    protected abstract fun runInternal(account: OnlineMeetingAccount): T?

    @Throws(AuthenticationFailedException::class)
    protected fun throwErrorIfNeed(response: retrofit2.Response<*>) {
        // The error body is read once here and reused for the log line and the checks below. A 403
        // without the token marker returns normally, while every code other than 401 and 403, for
        // example 404, throws OnlineMeetingException with that code and body.
        val errorMessage = response.errorBody()?.string()

        LogTimber.tag(TAG).w("failed to create an update meeting(code = ${response.code()}, message=${errorMessage ?: ""})")
        if (response.code() == 401) {
            throw AuthenticationFailedException("AuthenticationFailedException")
        } else if (response.code() == 403) {
            // A 403 is only treated as an auth failure when the body reports an invalid token
            val foundToken = errorMessage?.lowercase()?.indexOf("invalidtoken") ?: -1
            if (foundToken >= 0) {
                throw AuthenticationFailedException("AuthenticationFailedException")
            }
        } else {
            throw OnlineMeetingException(code = response.code(), errMessage = errorMessage)
        }
    }

    companion object {
        /**
         * Shared log tag, also used by AbstractMeetingJob.
         */
        const val TAG = "OnlineMeeting"
    }

}
