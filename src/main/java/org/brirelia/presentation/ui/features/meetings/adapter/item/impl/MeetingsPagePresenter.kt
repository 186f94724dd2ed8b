/*
 * Holds one page's models and its parent listener, and forwards every click to that listener. The
 * fragment must set view, then call init, then onStart, which pushes the stored models to the
 * view. Each handler uses a safe call, so a null listener turns clicks into no-ops.
 */
package org.brirelia.presentation.ui.features.meetings.adapter.item.impl

import org.brirelia.presentation.ui.base.BasePresenterImpl
import org.brirelia.presentation.ui.features.meetings.MeetingsContract
import org.brirelia.presentation.ui.features.meetings.adapter.item.MeetingsPageContract

import ru.terrakok.cicerone.Router

class MeetingsPagePresenter(router: Router)
    : BasePresenterImpl<MeetingsPageContract.ViewContract>(router), MeetingsPageContract.PresenterContract {

    override lateinit var view: MeetingsPageContract.ViewContract
    private var listener: MeetingsPageContract.MeetingsPageParent? = null
    /**
     * Set only by init; calling onStart before init throws UninitializedPropertyAccessException.
     */
    private lateinit var models: List<MeetingsContract.IMeetingViewModel>

    override fun init(
        listener: MeetingsPageContract.MeetingsPageParent?,
        models: List<MeetingsContract.IMeetingViewModel>
    ) {
        this.listener = listener
        this.models = models
    }

    override fun onStart(content: String) {
        view.setMeetings(models)
    }

    override fun onCancelMeetingClicked(meetingId: String) {
        listener?.cancelMeeting(meetingId)
    }

    override fun onAcceptMeetingClicked(meetingId: String) {
        listener?.acceptMeeting(meetingId)
    }

    /**
     * Decline is routed to cancelMeeting, the same call as onCancelMeetingClicked, so the parent
     * cannot tell the two apart.
     */
    override fun onDeclineMeetingClicked(meetingId: String) {
        listener?.cancelMeeting(meetingId)
    }

    override fun onEditClicked(meetingId: String) {
        listener?.editMeeting(meetingId)
    }

    override fun onProfileClicked(id: String) {
        listener?.requestOpenProfile(id)
    }

    override fun onMessageClicked(profile: MeetingsContract.IMeetingUserViewModel) {
        listener?.requestOpenChat(profile)
    }

    override fun onCallClicked(profile: MeetingsContract.IMeetingUserViewModel) {
        listener?.requestCall(profile)
    }

}
