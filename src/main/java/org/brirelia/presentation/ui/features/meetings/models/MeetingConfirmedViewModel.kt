/*
 * Holds a confirmed meeting for display: its id, user, time, location and event name, forwarded to
 * the MeetingViewModel base.
 */
package org.brirelia.presentation.ui.features.meetings.models

import kotlinx.android.parcel.Parcelize

import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingConfirmedViewModel
import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingUserViewModel

/**
 * Parcelize and the data class both work from these constructor properties, so equality, copy and
 * the parcel's field order follow them.
 */
@Parcelize
data class MeetingConfirmedViewModel(
        override val id: String,
        override val user: IMeetingUserViewModel,
        override val time: String,
        override val location: String,
        override val eventName: String
) : MeetingViewModel(
        id,
        user,
        time,
        location,
        eventName
), IMeetingConfirmedViewModel
