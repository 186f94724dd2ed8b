/*
 * Parcelable view models that the meetings screen renders. An abstract base holds id, user,
 * location, formatted time and event name, and each data-class kind passes the same five values to
 * it. Each kind adds a marker interface so the view can tell sent invitations from QR meetings.
 * The user model carries the display name and the flags.
 */
package org.brirelia.presentation.ui.features.meetings.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingSentViewModel
import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingUserViewModel
import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingViewModel
import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IQrMeetingViewModel

/**
 * Base of the meeting view models; each kind is its own Parcelable subclass.
 */
abstract class MeetingViewModel(
    override val id: String,
    override val user: IMeetingUserViewModel,
    override val location: String,
    override val time: String,
    override val eventName: String
) : IMeetingViewModel

/**
 * Parcelize writes and restores the five constructor properties; equals and hashCode also come
 * from them.
 */
@Parcelize
data class MeetingSentViewModel(
    override val id: String,
    override val user: IMeetingUserViewModel,
    override val location: String,
    override val time: String,
    override val eventName: String
) : MeetingViewModel(id, user, location, time, eventName), IMeetingSentViewModel

/**
 * Same fields as the sent kind; only its interface differs.
 */
@Parcelize
data class QrMeetingViewModel(
    override val id: String,
    override val user: IMeetingUserViewModel,
    override val location: String,
    override val time: String,
    override val eventName: String
) : MeetingViewModel(id, user, location, time, eventName), IQrMeetingViewModel

/**
 * The name is already the full display name built by the caller.
 */
@Parcelize
data class MeetingUserViewModel(
    override val id: String,
    override val name: String,
    override val company: String,
    override val position: String,
    override val city: String,
    override val image: String,
    override val status: String,
    override val org_allow_anonymously: Boolean,
    override val org_allow_requests: Boolean,
    override val in_contacts: Boolean
) : IMeetingUserViewModel, Parcelable
