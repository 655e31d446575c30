/*
 * Deletes a Goto meeting by its id. Any successful response maps to true and its body is ignored,
 * while failures follow the shared runInternal handling, which can yield null or throw.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.model.OnlineMeetingAccount

import okhttp3.ResponseBody

class GotoMeetingDeleteJob(
    val meetingId: String,
    factory: DomainFactory,
) : AbstractMeetingJob<ResponseBody, Boolean>(factory) {

    override fun sendRequest(account: OnlineMeetingAccount): retrofit2.Response<ResponseBody?> {
        LogTimber.tag("GotoMeeting").i("deleteOnlineMeeting started.")

        val service = createGoMeeting(account)
        return service.deleteMeeting(meetingId).execute()
    }

    override fun createResult(data: ResponseBody?): Boolean {
        return true
    }

}
