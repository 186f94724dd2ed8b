/*
 * Defines one page of a meetings list. The page view only displays a list. The page presenter
 * turns item clicks into calls on a MeetingsPageParent, which the hosting screen implements and
 * which performs the actual meeting actions.
 */
package org.brirelia.presentation.ui.features.meetings.adapter.item

import org.brirelia.presentation.ui.base.BasePresenter
import org.brirelia.presentation.ui.base.BaseView
import org.brirelia.presentation.ui.features.meetings.MeetingsContract

interface MeetingsPageContract {

    interface ViewContract : BaseView {

        fun setMeetings(meetings: List<MeetingsContract.IMeetingViewModel>)
    }

    interface PresenterContract : BasePresenter<ViewContract> {

        fun onAcceptMeetingClicked(meetingId: String)
        fun onCallClicked(profile: MeetingsContract.IMeetingUserViewModel)
        fun onMessageClicked(profile: MeetingsContract.IMeetingUserViewModel)
        fun onProfileClicked(id: String)
        /**
         * The listener is nullable; when it is null, every click handler in MeetingsPagePresenter
         * does nothing.
         */
        fun init(
            listener: MeetingsPageParent?,
            models: List<MeetingsContract.IMeetingViewModel>
        )

        fun onDeclineMeetingClicked(meetingId: String)
        fun onCancelMeetingClicked(meetingId: String)
        fun onEditClicked(meetingId: String)
    }

    /**
     * Upward callback from a page to its host. There is no decline method, so both decline and
     * cancel clicks arrive as cancelMeeting.
     */
    interface MeetingsPageParent {

        fun acceptMeeting(meetingId: String)
        fun editMeeting(meetingId: String)
        fun cancelMeeting(meetingId: String)
        fun requestOpenProfile(profileId: String)
        fun requestOpenChat(profile: MeetingsContract.IMeetingUserViewModel)
        fun requestCall(profile: MeetingsContract.IMeetingUserViewModel)
    }
}
