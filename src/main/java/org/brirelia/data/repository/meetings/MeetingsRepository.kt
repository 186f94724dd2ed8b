/*
 * Declares the meetings data layer: meeting lists, answers to invitations and a phone lookup, each
 * delivered as an RxJava Single. Meetings arrive as IMeetingModel with the other person as
 * IMeetingUserModel. Most of their strings are non-null, so implementations must supply empty text
 * where the backend sends none.
 */
package org.brirelia.data.repository.meetings

import io.reactivex.Single
import org.brirelia.data.network.features.meetings.responses.AcceptMeetingResponse
import org.brirelia.data.network.features.meetings.responses.DeclineMeetingResponse
import org.brirelia.data.repository.meetings.enums.MeetingStatus
import org.brirelia.data.repository.meetings.enums.SentFrom

interface MeetingsRepository {

    /** All the user's meetings, or one event's when eventId is given. */
    fun getMeetings(eventId: String?): Single<List<IMeetingModel>>
    fun getQrMeetings(): Single<List<IMeetingModel>>
    fun acceptMeeting(meetingId: String): Single<AcceptMeetingResponse>
    fun declineMeeting(meetingId: String): Single<DeclineMeetingResponse>
    /**
     * Emits the phone number stored for the user with this id.
     */
    fun getUserPhone(userId: String): Single<String>

    interface IMeetingModel {
        val id: String
        val sentFrom: SentFrom
        val status: MeetingStatus
        val eventId: String?
        val location: String?
        val timeStart: Long
        val timeEnd: Long
        // The meeting's own time zone name, which may be missing.
        val meetingTimeZone: String?
        val requestMessage: String
        val responseMessage: String
        val user: IMeetingUserModel
        val eventName: String
    }

    interface IMeetingUserModel {
        val id: String
        val firstName: String
        val lastName: String
        val company: String
        val position: String
        val city: String
        val avatar: String
        val status: String
        val orgAllowAnonymously: Boolean
        val orgAllowRequests: Boolean
        val inContacts: Boolean
    }
}
