/*
 * Models the reply to creating a meeting, which is a success flag and the meeting id, and the list
 * of a user's meetings.
 */
package org.brirelia.data.network.features.networking.responses

import com.google.gson.annotations.SerializedName
import org.brirelia.data.network.features.meetings.responses.MeetingResponse

class CreateMeetingResponse(val success: Boolean = false, @SerializedName("meeting_id") val meetingId: String? = null)

class UserMeetingsResponse(val data: List<MeetingResponse>? = null)
