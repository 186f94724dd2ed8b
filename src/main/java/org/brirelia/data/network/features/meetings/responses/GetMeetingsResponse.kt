/*
 * Models the meeting list the backend returns, each meeting with the other person's profile.
 * MeetingsRepositoryImpl maps these into MeetingModel and UserMeetingProfileModel. It turns
 * sent_from and status into enums and null strings into empty ones.
 */
package org.brirelia.data.network.features.meetings.responses

import com.google.gson.annotations.SerializedName

/**
 * data may be null; MeetingsRepositoryImpl.getMeetings treats that as an empty list.
 */
class GetMeetingsResponse(val data: List<MeetingResponse>? = null)

/**
 * A meeting as the backend sends it: sent_from and status are seen from the user asking.
 */
class MeetingResponse(
    val id: String = "",
    @SerializedName("sent_from") val sentFrom: String = "",
    val status: String = "",
    @SerializedName("event_id") val eventId: String? = null,
    @SerializedName("event_name") val eventName: String? = null,
    val location: String? = null,
    @SerializedName("time_start") val timeStart: Long = 0,
    @SerializedName("time_end") val timeEnd: Long = 0,
    @SerializedName("time_zone") val timeZone: String? = null,
    @SerializedName("request_message") val requestMessage: String? = null,
    @SerializedName("response_message") val responseMessage: String? = null,
    val user: MeetingUserResponse = MeetingUserResponse()
)

/**
 * The other person in a meeting; its numeric id becomes a string in UserMeetingProfileModel.
 */
class MeetingUserResponse(
    val id: Long = 0,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    val company: String? = null,
    val position: String? = null,
    val city: String? = null,
    val avatar: String? = null,
    val status: String? = null,
    @SerializedName("org_allow_anonymously") val orgAllowAnonymously: Boolean = false,
    @SerializedName("org_allow_requests") val orgAllowRequests: Boolean = false,
    @SerializedName("in_contacts") val inContacts: Boolean = false
)
