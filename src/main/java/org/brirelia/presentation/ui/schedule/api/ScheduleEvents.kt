package org.brirelia.presentation.ui.schedule.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A speaker's theme: the schedule session it is given in.
 */
@Parcelize
data class ScheduleEvents(
    @SerializedName("schedule_id") var scheduleId: Long = 0,
    var title: String? = null,
    @SerializedName("favorite") var isFavorite: Boolean = false
) : Parcelable
