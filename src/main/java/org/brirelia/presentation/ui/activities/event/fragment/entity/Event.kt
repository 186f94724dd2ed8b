/*
 * Holds one event in a shape that Gson, OrmLite and Parcelize all use. Gson fills it from backend
 * JSON by the @SerializedName keys, and OrmLite stores each constructor field as a column of the
 * events table, with eventId as the primary key. Every parameter has a default, so Kotlin
 * generates the no-argument constructor that Gson and OrmLite use to create instances. Unlike
 * data.entity.events.Event, its fields are mutable and companyId is non-null with 0 as default. It
 * also adds an ownerId column with no @SerializedName, so Gson fills it only from a key named
 * ownerId.
 */
package org.brirelia.presentation.ui.activities.event.fragment.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import kotlinx.android.parcel.Parcelize

/**
 * An event as the screens show it and the database keeps it, under its event id.
 */
@Parcelize
@DatabaseTable(tableName = "events")
data class Event(
    @field:DatabaseField(id = true) @SerializedName("event_id") var eventId: Long = 0,
    @field:DatabaseField @SerializedName("company_id") var companyId: Long = 0,
    @field:DatabaseField var name: String? = null,
    @field:DatabaseField var city: String? = null,
    @field:DatabaseField @SerializedName("city_id") var cityId: Long = 0,
    @field:DatabaseField @SerializedName("start_date") var startDate: Long = 0,
    @field:DatabaseField @SerializedName("end_date") var endDate: Long = 0,
    @field:DatabaseField @SerializedName("time_zone") var timeZone: String? = null,
    @field:DatabaseField var description: String? = null,
    @field:DatabaseField @SerializedName("short_description") var shortDescription: String? = null,
    @field:DatabaseField var address: String? = null,
    @field:DatabaseField var where: String? = null,
    @field:DatabaseField @SerializedName("poster_small") var posterSmall: String = "",
    @field:DatabaseField @SerializedName("poster_middle") var posterMiddle: String? = null,
    @field:DatabaseField @SerializedName("poster_big") var posterBig: String? = null,
    @field:DatabaseField @SerializedName("page_url") var pageUrl: String? = null,
    @field:DatabaseField @SerializedName("friends_count") var friendsCount: Int = 0,
    @field:DatabaseField var ownerId: Int = 0,
    @field:DatabaseField @SerializedName("total_people") var totalPeople: Int = 0,
    @field:DatabaseField @SerializedName("hash_tag") var hashTag: String? = null,
    @field:DatabaseField var currency: String? = null,
    @field:DatabaseField var recommended: Boolean = false,
    @field:DatabaseField var my: Boolean = false,
    @field:DatabaseField var friend: Boolean = false,
    @field:DatabaseField var schedule: Int = 0,
    @field:DatabaseField var checkin_date: Long = 0,
    @field:DatabaseField @SerializedName("from_city_count") var fromCityCount: Int = 0,
    @field:DatabaseField var category: Int = 0,
    @field:DatabaseField @SerializedName("user_ids") var userIds: String? = null,
    @field:DatabaseField var ticket: Boolean = false,
    @field:DatabaseField @SerializedName("owner") var isOwner: Boolean = false,
    @field:DatabaseField @SerializedName("hall_id") var hallId: Long = 0,
    @field:DatabaseField @SerializedName("show_visitors") var showVisitors: Boolean = false,
    @field:DatabaseField @SerializedName("enable_password") var enablePassword: Boolean = false,
    @field:DatabaseField var password: String? = null,
    @field:DatabaseField @SerializedName("checkin_status") var checkinStatus: Int = 0,
    @field:DatabaseField var count_speakers: Int = 0,
    @field:DatabaseField var options: String? = null
) : Parcelable {

    // Alias of eventId for code that reads id. Having no backing field, it is neither a column nor
    // a JSON field.
    val id: Long
        get() = eventId
}
