/*
 * Fetches the WebEx user's name through getUser and wraps it in OnlineMeetingUserInfo. It returns
 * null for a null body or for unexpected errors.
 */
package com.brivirix.onlinemeeting.job

import android.util.Log
import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.utils.mime.mail.AuthenticationFailedException
import com.brivirix.onlinemeeting.model.OnlineMeetingUserInfo

class WebExUserInfoJob(
    factory: DomainFactory
) : AbstractJob<OnlineMeetingUserInfo?>(factory) {

    override fun runInternal(account: OnlineMeetingAccount): OnlineMeetingUserInfo? {
        val service = createWebex(account)
        try {
            val response = service.getUser().execute()
            if (response.isSuccessful) {
                val data = response.body() ?: return null
                return OnlineMeetingUserInfo(
                     userName = data.userName
                )
            } else {
                // If throwErrorIfNeed returns without throwing, the method ends with null.
                throwErrorIfNeed(response)
            }
        } catch (e: AuthenticationFailedException) {
            throw e
        } catch (e: OnlineMeetingException) {
            Log.e("WebEx", "meeting error ${e.toMsg()}")
            throw e
        } catch (e: Exception) {
            // Any other exception, including a network failure, is logged and swallowed, so the
            // caller gets null. AuthenticationFailedException and OnlineMeetingException are
            // rethrown by the earlier catches.
            Log.e("WebEx", "meeting error ${e.message}")
            LogTimber.wtf(e)
        }

        return null
    }
}
