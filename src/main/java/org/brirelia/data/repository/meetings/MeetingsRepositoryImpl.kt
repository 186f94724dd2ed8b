/*
 * Implements MeetingsRepository over a MeetingsSourceModel and a UserService. List calls take the
 * source's backend replies and turn each meeting into a MeetingModel holding a
 * UserMeetingProfileModel. Accept and decline hand back the source's replies unchanged. Only the
 * phone lookup picks its threads: it runs the request on the io scheduler and delivers on the
 * Android main thread.
 */
package org.brirelia.data.repository.meetings

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.brirelia.data.network.features.meetings.MeetingsSourceModel
import org.brirelia.data.network.features.meetings.responses.GetMeetingsResponse
import org.brirelia.data.network.features.meetings.responses.MeetingResponse
import org.brirelia.data.network.features.meetings.responses.MeetingUserResponse
import org.brirelia.data.repository.meetings.enums.MeetingStatus
import org.brirelia.data.repository.meetings.enums.SentFrom
import org.brirelia.data.repository.meetings.models.MeetingModel
import org.brirelia.data.repository.networking.models.UserMeetingProfileModel
import org.brirelia.data.services.UserService

class MeetingsRepositoryImpl(
    private val source: MeetingsSourceModel,
    private val userService: UserService
) : MeetingsRepository {

    override fun getMeetings(eventId: String?): Single<List<MeetingsRepository.IMeetingModel>> {
        val request = if (eventId == null) source.getUserMeetings() else source.getUserEventMeetings(eventId)
        // A null data list gives an empty result. One meeting whose status fits no MeetingStatus
        // fails the whole Single.
        return request.map { response: GetMeetingsResponse -> response.data.orEmpty().map { toModel(it) } }
    }

    /** QR meetings are the user's confirmed meetings made by scanning a code. */
    override fun getQrMeetings(): Single<List<MeetingsRepository.IMeetingModel>> =
        source.getUserQrMeetings().map { list ->
            list.map {
                // The QR reply has no event id, time zone or messages, so these become null or
                // empty here.
                MeetingModel(it.id, SentFrom.ME, MeetingStatus.CONFIRMED, null, it.location, it.timeStart, it.timeEnd,
                    null, "", "", toUser(it.user), it.eventName ?: "")
            }
        }

    override fun acceptMeeting(meetingId: String) = source.acceptMeeting(meetingId)

    override fun declineMeeting(meetingId: String) = source.declineMeeting(meetingId)

    override fun getUserPhone(userId: String): Single<String> = userService.getPhone(userId)
        .map { it.phone }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Any sent_from other than "me" counts as sent by the other person. The status is upper-cased
     * and looked up by enum name, so "declined_by_me" becomes DECLINED_BY_ME, and an unknown name
     * makes valueOf throw.
     */
    private fun toModel(response: MeetingResponse) = MeetingModel(
        id = response.id,
        sentFrom = if (response.sentFrom == "me") SentFrom.ME else SentFrom.USER,
        status = MeetingStatus.valueOf(response.status.uppercase()),
        eventId = response.eventId,
        location = response.location,
        timeStart = response.timeStart,
        timeEnd = response.timeEnd,
        meetingTimeZone = response.timeZone,
        requestMessage = response.requestMessage ?: "",
        responseMessage = response.responseMessage ?: "",
        user = toUser(response.user),
        eventName = response.eventName ?: ""
    )

    /**
     * Turns the numeric id into text, e.g. 42 into "42", and each missing string into "".
     */
    private fun toUser(user: MeetingUserResponse) = UserMeetingProfileModel(
        user.id.toString(), user.firstName ?: "", user.lastName ?: "", user.company ?: "", user.position ?: "",
        user.city ?: "", user.avatar ?: "", user.status ?: "", user.orgAllowAnonymously, user.orgAllowRequests,
        user.inContacts
    )
}
