/*
 * Declares the contract between the meetings screen's view and its presenter, together with the
 * Parcelable view-model types they exchange. The view receives meeting lists already split by
 * category and requests to open calls, chats, profiles or networking, while the presenter receives
 * user actions keyed by meeting id or profile. Meeting categories are expressed as marker
 * subinterfaces of IMeetingViewModel rather than as a status field.
 */
package org.brirelia.presentation.ui.features.meetings

import android.os.Parcelable

import org.brirelia.data.repository.networking.models.UserMeetingProfileModel
import org.brirelia.presentation.ui.base.BasePresenter
import org.brirelia.presentation.ui.base.BaseView

interface MeetingsContract {

    interface ViewContract : BaseView {

        fun setIWasInvitedMeetings(meetings: List<IMeetingViewModel>)
        fun setIInviteMeetings(meetings: List<IMeetingViewModel>)
        fun setPastMeetings(meetings: List<IMeetingViewModel>)
        fun openCall(number: String)
        fun openNetworking(meetingId: String, user: UserMeetingProfileModel, eventId: String)
        fun openProfile(profileId: String)
        fun openChat(profileId: String, profileName: String)
        fun setQrMeetings(meetings: List<IQrMeetingViewModel>)
        /**
         * A read-write property rather than a setter, so the presenter can both read and change
         * it.
         */
        var isRefreshing: Boolean
        fun setAllMeetings(meetings: List<IMeetingViewModel>)
    }

    interface PresenterContract : BasePresenter<ViewContract> {

        fun onRefresh()
        fun init(eventId: String, withQr: Boolean)
        fun editMeeting(meetingId: String)
        fun acceptMeeting(meetingId: String)
        fun onMeetingEdited()
        fun onOpenProfile(profileId: String)
        fun cancelMeeting(meetingId: String)
        /**
         * Takes the whole profile instead of an id because ViewContract.openChat needs both the
         * profile id and its name.
         */
        fun onOpenChat(profile: MeetingsContract.IMeetingUserViewModel)
        fun onCall(profile: IMeetingUserViewModel)
    }

    /**
     * Parcelable is required so that lists of these models can be stored in fragment arguments, as
     * MeetingsPageFragment.newInstance does with putParcelableArray.
     */
    interface IMeetingViewModel : Parcelable {
        val id: String
        val location: String
        val eventName: String
        /**
         * The other participant is carried as a nested Parcelable, so parcelling a meeting also
         * parcels its user.
         */
        val user: IMeetingUserViewModel
        val time: String
    }

    interface IMeetingUserViewModel : Parcelable {
        val id: String
        val name: String
        val company: String
        val position: String
        val city: String
        val image: String
        val status: String
        val org_allow_anonymously: Boolean
        val org_allow_requests: Boolean
        val in_contacts: Boolean
    }

    /**
     * The subtypes below declare no members of their own, except the received one, so an item's
     * category is carried only by which interface it implements.
     */
    interface IMeetingSentViewModel : IMeetingViewModel
    /**
     * Only received meetings add a field, the message that came with the request.
     */
    interface IMeetingReceivedViewModel : IMeetingViewModel {
        val message: String
    }

    interface IMeetingDeclinedByMeViewModel : IMeetingViewModel
    interface IMeetingDeclinedByPersonViewModel : IMeetingViewModel
    interface IMeetingConfirmedViewModel : IMeetingViewModel

    interface IQrMeetingViewModel : IMeetingViewModel
}
