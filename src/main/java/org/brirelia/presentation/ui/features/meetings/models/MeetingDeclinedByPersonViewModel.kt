/*
 * Holds a meeting the other person declined, with the same fields as the other meeting models, and
 * tags it with the declined-by-person contract.
 */
package org.brirelia.presentation.ui.features.meetings.models

import kotlinx.android.parcel.Parcelize

import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingDeclinedByPersonViewModel
import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingUserViewModel

/**
 * The base arguments are passed by position, location before time; adding or reordering
 * constructor properties changes the parcel layout and the equality checks.
 */
@Parcelize
data class MeetingDeclinedByPersonViewModel(
        override val id: String,
        override val user: IMeetingUserViewModel,
        override val location: String,
        override val time: String,
        override val eventName: String
) : MeetingViewModel(
        id,
        user,
        location,
        time,
        eventName
), IMeetingDeclinedByPersonViewModel
