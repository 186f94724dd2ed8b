/*
 * Implements each operation by calling one of two services. QR meetings come from legacyService,
 * and everything else comes from service. Every Single is given subscribeOn(io) and
 * observeOn(mainThread). The call therefore starts on the IO pool once subscribed, and callers
 * receive the success or error on the Android main thread.
 */
package org.brirelia.data.network.features.meetings

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.brirelia.data.network.features.meetings.responses.AcceptMeetingResponse
import org.brirelia.data.network.features.meetings.responses.DeclineMeetingResponse
import org.brirelia.data.network.features.meetings.responses.GetMeetingsResponse
import org.brirelia.data.network.features.meetings.responses.QrMeetingResponse
import org.brirelia.data.services.MeetingsService
import org.brirelia.data.services.MeetingsV3Service

class MeetingsSourceModelImpl(
    private val service: MeetingsService,
    private val legacyService: MeetingsV3Service
) : MeetingsSourceModel {
    /**
     * Passes the fixed argument 1 to getMyMeetings.
     */
    override fun getUserMeetings(): Single<GetMeetingsResponse> {
        return service.getMyMeetings(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getUserQrMeetings(): Single<List<QrMeetingResponse>> {
        return legacyService.getQrMeetings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Passes eventId with the fixed argument 0, unlike the 1 used in getUserMeetings.
     */
    override fun getUserEventMeetings(eventId: String): Single<GetMeetingsResponse> {
        return service.getMyEventMeetings(eventId, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The meetingId is passed through unchecked. An error from the service reaches the
     * subscriber's error handler on the main thread.
     */
    override fun acceptMeeting(meetingId: String): Single<AcceptMeetingResponse> {
        return service.acceptMeeting(meetingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same thread handling as acceptMeeting, so a subscriber can handle both results the
     * same way.
     */
    override fun declineMeeting(meetingId: String): Single<DeclineMeetingResponse> {
        return service.declineMeeting(meetingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
