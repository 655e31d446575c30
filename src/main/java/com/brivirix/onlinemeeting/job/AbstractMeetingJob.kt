/*
 * Splits a job into sendRequest and createResult. The final runInternal sends the request, maps a
 * successful body through createResult and hands error responses to throwErrorIfNeed.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import com.brivirix.hd3.domain.utils.mime.mail.AuthenticationFailedException

abstract class AbstractMeetingJob<T, R>(factory: DomainFactory) : AbstractJob<R>(factory) {

    final override fun runInternal(account: OnlineMeetingAccount): R? {
        return try {
            val response = sendRequest(account)
            if (response.isSuccessful) {
                return createResult(response.body())
            } else {
                throwErrorIfNeed(response)
            }
            null
        } catch (e: AuthenticationFailedException) {
            LogTimber.tag(TAG).wtf(e)
            throw e
        } catch (e: OnlineMeetingException) {
            LogTimber.tag(TAG).wtf(e)
            throw e
        } catch (e: Exception) {
            LogTimber.tag(TAG).wtf(e)
            null
        }
    }

    abstract fun sendRequest(account: OnlineMeetingAccount): retrofit2.Response<out T?>
    abstract fun createResult(data: T?): R?
}
