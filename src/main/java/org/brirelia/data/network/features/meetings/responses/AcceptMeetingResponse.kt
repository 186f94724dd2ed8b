/*
 * Models the backend's replies to accepting, declining and listing QR meetings. Accept and decline
 * share one shape: a success flag, the meeting id and a status string.
 */
package org.brirelia.data.network.features.meetings.responses

import com.google.gson.annotations.SerializedName

class AcceptMeetingResponse(val success: Boolean = false, @SerializedName("meeting_id") val meetingId: String? = null, val status: String? = null)

class DeclineMeetingResponse(val success: Boolean = false, @SerializedName("meeting_id") val meetingId: String? = null, val status: String? = null)

/**
 * One QR meeting; MeetingsRepositoryImpl.getQrMeetings turns it into a confirmed meeting sent from
 * the user.
 */
class QrMeetingResponse(
    val id: String = "",
    @SerializedName("time_start") val timeStart: Long = 0,
    @SerializedName("time_end") val timeEnd: Long = 0,
    val location: String? = null,
    @SerializedName("event_name") val eventName: String? = null,
    val user: MeetingUserResponse = MeetingUserResponse()
)
