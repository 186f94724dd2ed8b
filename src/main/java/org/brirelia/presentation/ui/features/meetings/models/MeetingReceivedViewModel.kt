/*
 * Holds a received meeting request: the shared meeting fields go to the MeetingViewModel base, and
 * an extra message is kept only here.
 */
package org.brirelia.presentation.ui.features.meetings.models

import kotlinx.android.parcel.Parcelize

import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingReceivedViewModel
import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingUserViewModel

/**
 * The message is not passed to the base, but as a constructor property it is still parcelled and
 * counted in equals, hashCode and copy.
 */
@Parcelize
data class MeetingReceivedViewModel(
        override val id: String,
        override val user: IMeetingUserViewModel,
        override val location: String,
        override val time: String,
        override val message: String,
        override val eventName: String
) : MeetingViewModel(
        id,
        user,
        location,
        time,
        eventName
), IMeetingReceivedViewModel
