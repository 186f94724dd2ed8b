/*
 * Holds the other person in a meeting as plain non-null values, built by MeetingsRepositoryImpl
 * from the backend profile. Being Parcelable, it can be passed between screens inside an Intent or
 * Bundle.
 */
package org.brirelia.data.repository.networking.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.brirelia.data.repository.meetings.MeetingsRepository

@Parcelize
data class UserMeetingProfileModel(
    override val id: String,
    override val firstName: String,
    override val lastName: String,
    override val company: String,
    override val position: String,
    override val city: String,
    override val avatar: String,
    override val status: String,
    override val orgAllowAnonymously: Boolean,
    override val orgAllowRequests: Boolean,
    override val inContacts: Boolean
) : MeetingsRepository.IMeetingUserModel, Parcelable
