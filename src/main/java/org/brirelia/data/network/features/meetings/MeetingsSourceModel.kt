/*
 * Declares the meeting operations as RxJava Singles. These are listing all meetings, QR meetings,
 * or one event's meetings, and accepting or declining a meeting by its id. Each Single emits
 * exactly one response or one error.
 */
package org.brirelia.data.network.features.meetings

import io.reactivex.Single
import org.brirelia.data.network.features.meetings.responses.AcceptMeetingResponse
import org.brirelia.data.network.features.meetings.responses.DeclineMeetingResponse
import org.brirelia.data.network.features.meetings.responses.GetMeetingsResponse
import org.brirelia.data.network.features.meetings.responses.QrMeetingResponse

interface MeetingsSourceModel {
    fun getUserMeetings(): Single<GetMeetingsResponse>
    fun getUserQrMeetings(): Single<List<QrMeetingResponse>>
    fun getUserEventMeetings(eventId: String): Single<GetMeetingsResponse>
    fun acceptMeeting(meetingId: String): Single<AcceptMeetingResponse>
    fun declineMeeting(meetingId: String): Single<DeclineMeetingResponse>
}
