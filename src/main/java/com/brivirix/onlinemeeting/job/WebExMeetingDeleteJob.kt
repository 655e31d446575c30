/*
 * Deletes a WebEx meeting by looking it up with findId, taking the id of the first item found and
 * passing that id to deleteMeeting. Any path that finds no usable id ends in an
 * OnlineMeetingException.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.model.OnlineMeetingAccount
import okhttp3.ResponseBody
import retrofit2.Response

class WebExMeetingDeleteJob(
    val meetingId: String,
    factory: DomainFactory,
) : AbstractMeetingJob<ResponseBody, Boolean>(factory) {

    override fun sendRequest(account: OnlineMeetingAccount): Response<ResponseBody> {
        LogTimber.tag("WebEx").i("deleteOnlineMeeting started.")
        val service = createWebex(account)

        val findItems = service.findId(meetingId).execute()

        if (!findItems.isSuccessful) {
            throwErrorIfNeed(findItems)
        } else {
            val items = findItems.body()?.items
            if (!items.isNullOrEmpty()) {
                val meetingData = findItems.body()?.items?.get(0)
                val id = meetingData?.id
                if (!id.isNullOrEmpty()) {
                    return service.deleteMeeting(id).execute()
                }
            }
        }

        // This is reached when the lookup failed and throwErrorIfNeed did not throw, when the
        // lookup returned no items, or when the first item has a null or empty id.
        throw OnlineMeetingException(
            errMessage = "NotFound meetingId = $meetingId"
        )
    }

    /**
     * Returns true for any body, including null.
     */
    override fun createResult(data: ResponseBody?): Boolean {
        return true
    }

}
