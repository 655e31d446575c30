/*
 * Chooses the concrete create, update or delete job for a meeting type, so callers get an
 * AbstractMeetingJob and call run without knowing which API or response type lies behind it.
 */
package com.brivirix.onlinemeeting.job

import com.brivirix.hd3.domain.DomainFactory
import com.brivirix.hd3.domain.model.OnlineMeetingArg
import com.brivirix.hd3.domain.model.OnlineMeetingResult
import com.brivirix.hd3.domain.model.OnlineMeetingType

class OnlineMeetingFactory(val factory: DomainFactory) {
    fun createMeetingJob(type: OnlineMeetingType,
                         request: OnlineMeetingArg): AbstractMeetingJob<*, OnlineMeetingResult> {
        // Zoom and Webex are matched explicitly and every other type falls through to the Goto
        // job; the update and delete methods follow the same rule.
        return if (type == OnlineMeetingType.Zoom) {
            ZoomMeetingCreateJob(request, factory)
        } else if (type == OnlineMeetingType.Webex) {
            WebExMeetingCreateJob(request, factory)
        } else {
            GotoMeetingCreateJob(request, factory)
        }
    }

    fun updateMeetingJob(type: OnlineMeetingType,
                         request: OnlineMeetingArg): AbstractMeetingJob<*, OnlineMeetingResult> {
        return if (type == OnlineMeetingType.Zoom) {
            ZoomMeetingUpdateJob(request, factory)
        } else if (type == OnlineMeetingType.Webex) {
            WebExMeetingUpdateJob(request, factory)
        } else {
            GotoMeetingUpdateJob(request, factory)
        }
    }

    /**
     * Deletion takes only the meeting id and returns jobs whose result is Boolean rather than
     * OnlineMeetingResult.
     */
    fun deleteMeetingJob(type: OnlineMeetingType,
                         meetingId: String): AbstractMeetingJob<*, Boolean> {
        return if (type == OnlineMeetingType.Zoom) {
            ZoomMeetingDeleteJob(meetingId, factory)
        } else if (type == OnlineMeetingType.Webex) {
            WebExMeetingDeleteJob(meetingId, factory)
        } else {
            GotoMeetingDeleteJob(meetingId, factory)
        }
    }
}
