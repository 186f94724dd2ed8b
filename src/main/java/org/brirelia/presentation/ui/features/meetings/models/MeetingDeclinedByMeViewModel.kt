/*
 * Holds a meeting the current user declined, with the same fields as the other meeting models, and
 * tags it with the declined-by-me contract.
 */
package org.brirelia.presentation.ui.features.meetings.models

import kotlinx.android.parcel.Parcelize

import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingDeclinedByMeViewModel
import org.brirelia.presentation.ui.features.meetings.MeetingsContract.IMeetingUserViewModel

/**
 * The base arguments are passed by position in this class's own order, location before time; the
 * parcel layout follows the constructor order too.
 */
@Parcelize
data class MeetingDeclinedByMeViewModel(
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
), IMeetingDeclinedByMeViewModel
