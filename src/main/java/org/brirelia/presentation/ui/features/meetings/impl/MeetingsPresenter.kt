/*
 * Fetches the user's meetings through the repository's Rx Singles, splits them by end time and
 * status into the view's lists, and builds one view model per meeting from its status and
 * direction. init must run before onStart, because load reads the stored event id and QR flag, and
 * view must be assigned before any call. The last list shown is kept so that editMeeting can find
 * a meeting by id. Accepting or declining reloads everything on success. Every request goes
 * through subscribe, whose error path clears the refresh spinner and shows a toast.
 */
package org.brirelia.presentation.ui.features.meetings.impl

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import java.util.TimeZone
import org.brirelia.data.repository.meetings.MeetingsRepository
import org.brirelia.data.repository.meetings.enums.MeetingStatus
import org.brirelia.data.repository.meetings.enums.SentFrom
import org.brirelia.data.repository.networking.models.UserMeetingProfileModel
import org.brirelia.presentation.ui.base.BasePresenterImpl
import org.brirelia.presentation.ui.features.meetings.MeetingsContract
import org.brirelia.presentation.ui.features.meetings.models.MeetingConfirmedViewModel
import org.brirelia.presentation.ui.features.meetings.models.MeetingDeclinedByMeViewModel
import org.brirelia.presentation.ui.features.meetings.models.MeetingDeclinedByPersonViewModel
import org.brirelia.presentation.ui.features.meetings.models.MeetingReceivedViewModel
import org.brirelia.presentation.ui.features.meetings.models.MeetingSentViewModel
import org.brirelia.presentation.ui.features.meetings.models.MeetingUserViewModel
import org.brirelia.presentation.ui.features.meetings.models.QrMeetingViewModel
import org.brirelia.presentation.ui.utils.DateFormatUtil
import ru.terrakok.cicerone.Router

/**
 * Loads the user's meetings and sorts them into the screen's pages: invitations to the user, the
 * user's own pending invitations, past meetings, all coming ones, and QR meetings when asked for.
 */
class MeetingsPresenter(
    router: Router,
    private val repository: MeetingsRepository
) : BasePresenterImpl<MeetingsContract.ViewContract>(router), MeetingsContract.PresenterContract {

    /**
     * Every load, show and error path writes to this, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var view: MeetingsContract.ViewContract
    /**
     * Empty means no event filter: load passes null instead of the empty string.
     */
    private var eventId = ""
    private var withQr = false
    /**
     * The list from the latest show call; editMeeting searches only this, so an id that has not
     * been loaded yet is ignored.
     */
    private var meetings = emptyList<MeetingsRepository.IMeetingModel>()
    /**
     * Holds each subscription that subscribe creates.
     */
    private val disposables = CompositeDisposable()

    /**
     * Only stores the values; they take effect on the next load.
     */
    override fun init(eventId: String, withQr: Boolean) {
        this.eventId = eventId
        this.withQr = withQr
    }

    /**
     * Start, pull-to-refresh and a finished edit all run the same full reload.
     */
    override fun onStart(content: String) = load()

    override fun onRefresh() = load()

    override fun onMeetingEdited() = load()

    /**
     * Only the meetings request turns the spinner off, in show or on error. The QR request runs
     * independently and may finish before or after it.
     */
    private fun load() {
        view.isRefreshing = true
        subscribe(repository.getMeetings(eventId.ifEmpty { null })) { show(it) }
        if (withQr) {
            subscribe(repository.getQrMeetings()) { list ->
                view.setQrMeetings(list.map { QrMeetingViewModel(it.id, toUser(it.user), it.location ?: "", time(it), it.eventName) })
            }
        }
    }

    /**
     * Server times are in seconds, so now is too. A meeting ending exactly now counts as coming:
     * with now = 1000, timeEnd 1000 is coming and 999 is past. A coming pending invitation appears
     * both in its invited or inviting list and in the all list; a past pending one appears only in
     * the past list.
     */
    private fun show(meetings: List<MeetingsRepository.IMeetingModel>) {
        this.meetings = meetings
        val now = System.currentTimeMillis() / 1000
        val (past, coming) = meetings.partition { it.timeEnd < now }
        val pending = coming.filter { it.status == MeetingStatus.PENDING }
        view.setIWasInvitedMeetings(pending.filter { it.sentFrom == SentFrom.USER }.map { toViewModel(it) })
        view.setIInviteMeetings(pending.filter { it.sentFrom == SentFrom.ME }.map { toViewModel(it) })
        view.setPastMeetings(past.map { toViewModel(it) })
        view.setAllMeetings(coming.map { toViewModel(it) })
        view.isRefreshing = false
    }

    /**
     * Reloads on success; on failure subscribe clears the spinner and shows the error.
     */
    override fun acceptMeeting(meetingId: String) {
        view.isRefreshing = true
        subscribe(repository.acceptMeeting(meetingId)) { load() }
    }

    override fun cancelMeeting(meetingId: String) {
        view.isRefreshing = true
        subscribe(repository.declineMeeting(meetingId)) { load() }
    }

    /**
     * An id not in the last shown list returns silently. A meeting without its own event id falls
     * back to the presenter's.
     */
    override fun editMeeting(meetingId: String) {
        val meeting = meetings.firstOrNull { it.id == meetingId } ?: return
        view.openNetworking(meetingId, meeting.user as UserMeetingProfileModel, meeting.eventId ?: eventId)
    }

    override fun onOpenProfile(profileId: String) = view.openProfile(profileId)

    override fun onOpenChat(profile: MeetingsContract.IMeetingUserViewModel) = view.openChat(profile.id, profile.name)

    /**
     * Fetches the phone number first and opens the call with it; the spinner is not touched.
     */
    override fun onCall(profile: MeetingsContract.IMeetingUserViewModel) {
        subscribe(repository.getUserPhone(profile.id)) { view.openCall(it) }
    }

    /**
     * On error, shows the throwable's message, or its toString when the message is null.
     */
    private fun <T> subscribe(request: Single<T>, onSuccess: (T) -> Unit) {
        disposables.add(request.subscribe({ onSuccess(it) }, {
            view.isRefreshing = false
            view.showToast(it.message ?: it.toString())
        }))
    }

    /**
     * The when covers all four statuses. Only a received invitation carries the request message.
     */
    private fun toViewModel(meeting: MeetingsRepository.IMeetingModel): MeetingsContract.IMeetingViewModel {
        val user = toUser(meeting.user)
        val location = meeting.location ?: ""
        val time = time(meeting)
        return when (meeting.status) {
            MeetingStatus.PENDING -> if (meeting.sentFrom == SentFrom.USER) {
                MeetingReceivedViewModel(meeting.id, user, location, time, meeting.requestMessage, meeting.eventName)
            } else {
                MeetingSentViewModel(meeting.id, user, location, time, meeting.eventName)
            }
            MeetingStatus.CONFIRMED -> MeetingConfirmedViewModel(meeting.id, user, time, location, meeting.eventName)
            MeetingStatus.DECLINED_BY_ME -> MeetingDeclinedByMeViewModel(meeting.id, user, location, time, meeting.eventName)
            MeetingStatus.DECLINED_BY_USER -> MeetingDeclinedByPersonViewModel(meeting.id, user, location, time, meeting.eventName)
        }
    }

    /**
     * The name is first and last joined by a space and trimmed, so "" and "Lee" give "Lee".
     */
    private fun toUser(user: MeetingsRepository.IMeetingUserModel) = MeetingUserViewModel(
        user.id, "${user.firstName} ${user.lastName}".trim(), user.company, user.position, user.city, user.avatar,
        user.status, user.orgAllowAnonymously, user.orgAllowRequests, user.inContacts
    )

    /**
     * Day and start to end time, in the meeting's time zone when it has one.
     */
    private fun time(meeting: MeetingsRepository.IMeetingModel): String {
        // A null zone id falls back to the device zone; TimeZone.getTimeZone returns GMT for an id
        // it does not know.
        val zone = meeting.meetingTimeZone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
        // New formatters each time, so setting their zone affects no other caller.
        val day = DateFormatUtil.getDdMmmDateFormat().apply { timeZone = zone }
        val hours = DateFormatUtil.getHhMmDateFormat().apply { timeZone = zone }
        // Seconds times 1000 give Date milliseconds. The day comes from the start only, so a
        // meeting ending on the next day shows just its end time.
        val start = Date(meeting.timeStart * 1000)
        return "${day.format(start)}, ${hours.format(start)} - ${hours.format(Date(meeting.timeEnd * 1000))}"
    }
}
