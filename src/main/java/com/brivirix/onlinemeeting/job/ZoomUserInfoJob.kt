/*
 * Looks up the Zoom user for an account and returns its email wrapped in OnlineMeetingUserInfo. A
 * successful reply with no body gives null. A failed reply goes to throwErrorIfNeed, and the job
 * falls through to null if that call does not throw.
 */
package com.brivirix.onlinemeeting.job

import android.util.Log
import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.utils.mime.mail.AuthenticationFailedException
import com.brivirix.onlinemeeting.model.OnlineMeetingUserInfo

class ZoomUserInfoJob(factory: DomainFactory) : AbstractJob<OnlineMeetingUserInfo>(factory) {
    override fun runInternal(account: OnlineMeetingAccount): OnlineMeetingUserInfo? {
        val zoom = createZoom(account)
        try {
            val response = zoom.getUser().execute()
            if (response.isSuccessful) {
                return response.body()?.let { OnlineMeetingUserInfo(it.email) }
            }
            throwErrorIfNeed(response)

        } catch (e: AuthenticationFailedException) {
            throw e
        } catch (e: OnlineMeetingException) {
            Log.e("OnlineMeeting", "meeting error " + e.toMsg())
            throw e
        } catch (e: Exception) {
            Log.e("OnlineMeeting", "meeting error " + e.message)
            LogTimber.wtf(e)
        }
        return null
    }
}
