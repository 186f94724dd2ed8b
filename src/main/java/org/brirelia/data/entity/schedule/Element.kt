package org.brirelia.data.entity.schedule

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import kotlinx.android.parcel.Parcelize

/**
 * One session of an event's schedule; times are in seconds. The database keeps it with its
 * favourite flag.
 */
@Parcelize
@DatabaseTable(tableName = "schedule_elements")
data class Element(
    @field:DatabaseField(id = true) var id: Long? = null,
    @field:DatabaseField var title: String? = null,
    @field:DatabaseField var description: String? = null,
    @field:DatabaseField @SerializedName("start_date") var startDate: Long = 0,
    @field:DatabaseField @SerializedName("end_date") var endDate: Long = 0,
    @field:DatabaseField var thread: String? = null,
    @field:DatabaseField var address: String? = null,
    @field:DatabaseField @SerializedName("video_url") var videoUrl: String? = null,
    @field:DatabaseField @SerializedName("presentation_url") var presentationUrl: String? = null,
    @field:DatabaseField var favorite: Int = 0,
    var speakers: List<Speaker>? = null
) : Parcelable
