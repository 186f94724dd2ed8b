package org.brirelia.data.entity.events

import com.google.gson.annotations.SerializedName

/**
 * An event as the backend sends it.
 */
class Event(
    @SerializedName("event_id") val eventId: Long = 0,
    @SerializedName("company_id") val companyId: Long? = null,
    val name: String? = null,
    val city: String? = null,
    @SerializedName("city_id") val cityId: Long = 0,
    @SerializedName("start_date") val startDate: Long = 0,
    @SerializedName("end_date") val endDate: Long = 0,
    @SerializedName("time_zone") val timeZone: String? = null,
    val description: String? = null,
    @SerializedName("short_description") val shortDescription: String? = null,
    val address: String? = null,
    val where: String? = null,
    @SerializedName("poster_small") val posterSmall: String = "",
    @SerializedName("poster_middle") val posterMiddle: String? = null,
    @SerializedName("poster_big") val posterBig: String? = null,
    @SerializedName("page_url") val pageUrl: String? = null,
    @SerializedName("friends_count") val friendsCount: Int = 0,
    @SerializedName("total_people") val totalPeople: Int = 0,
    @SerializedName("hash_tag") val hashTag: String? = null,
    val currency: String? = null,
    @SerializedName("recommended") val isRecommended: Boolean = false,
    @SerializedName("my") val isMy: Boolean = false,
    @SerializedName("friend") val isFriend: Boolean = false,
    val schedule: Int = 0,
    val checkin_date: Long = 0,
    @SerializedName("from_city_count") val fromCityCount: Int = 0,
    val category: Int = 0,
    @SerializedName("user_ids") val userIds: String? = null,
    @SerializedName("ticket") val isTicket: Boolean = false,
    @SerializedName("owner") val isOwner: Boolean = false,
    @SerializedName("hall_id") val hallId: Long = 0,
    @SerializedName("show_visitors") val isShowVisitors: Boolean = false,
    @SerializedName("enable_password") val isEnablePassword: Boolean = false,
    val password: String? = null,
    @SerializedName("checkin_status") val checkinStatus: Int = 0,
    val count_speakers: Int = 0,
    val options: String? = null
)
