package org.brirelia.presentation.ui.activities.event.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.brirelia.presentation.ui.schedule.api.ScheduleEvents

/**
 * A person checked in at an event, as a speaker's details show them.
 */
@Parcelize
data class CheckInPeopleResponse(
    @SerializedName("user_id") var userId: Long = 0,
    var name: String? = null,
    var company: String? = null,
    var role: String? = null,
    var description: String? = null,
    var avatar: String? = null,
    @SerializedName("avatar_url") var avatarUrl: String? = null,
    @SerializedName("schedule") var scheduleThemeList: List<ScheduleEvents>? = null,
    @SerializedName("facebook") var facebookPage: String? = null,
    @SerializedName("twitter") var twitterPage: String? = null,
    @SerializedName("gplus") var gpluspage: String? = null,
    @SerializedName("linkedin") var linkedinPage: String? = null,
    @SerializedName("youtube") var youtubePage: String? = null
) : Parcelable
