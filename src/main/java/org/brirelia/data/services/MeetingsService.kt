/*
 * Declares the Retrofit calls for meetings: reading a user's networking meetings or one's own
 * meetings, creating a meeting request, and approving or rejecting one by id. Each call returns an
 * RxJava Single, so the request runs when subscribed and delivers either the parsed response or an
 * error.
 */
package org.brirelia.data.services

import io.reactivex.Single
import org.brirelia.data.network.features.meetings.responses.AcceptMeetingResponse
import org.brirelia.data.network.features.meetings.responses.DeclineMeetingResponse
import org.brirelia.data.network.features.meetings.responses.GetMeetingsResponse
import org.brirelia.data.network.features.networking.responses.CreateMeetingResponse
import org.brirelia.data.network.features.networking.responses.UserMeetingsResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MeetingsService {

    @GET("meetings/get-meeting-data")
    fun getNetworkingMeetings(
        @Query("event_id") eventId: String,
        @Query("user_id") userId: String,
        @Query("date") date: String,
        @Query("with_data") withData: Int
    ): Single<UserMeetingsResponse>

    /**
     * This uses the same endpoint as getMyMeetings; a null eventId drops the event_id query
     * parameter, leaving only for_all_events to select the meetings.
     */
    @GET("meetings/my-meeting")
    fun getMyEventMeetings(
        @Query("event_id") eventId: String?,
        @Query("for_all_events") allEvents: Int
    ): Single<GetMeetingsResponse>

    @GET("meetings/my-meeting")
    fun getMyMeetings(
        @Query("for_all_events") allEvents: Int
    ): Single<GetMeetingsResponse>

    /**
     * The values are sent as a form body. A null timeStart, timeEnd, place or comment is left out
     * of it, and anyTime goes as the text of the boolean.
     */
    @FormUrlEncoded
    @POST("meetings/create-meeting")
    fun applyMeeting(
        @Field("event_id") eventId: String,
        @Field("user_id") userId: String,
        @Field("meeting_id") meetingId: String,
        @Field("date") date: String,
        @Field("time_start") timeStart: Long?,
        @Field("time_end") timeEnd: Long?,
        @Field("any_time") anyTime: Boolean,
        @Field("place") place: Int?,
        @Field("comment") comment: String? = null
    ): Single<CreateMeetingResponse>

    @FormUrlEncoded
    @POST("meetings/approve-meeting")
    fun acceptMeeting(@Field("meeting_id") meetingId: String): Single<AcceptMeetingResponse>

    @FormUrlEncoded
    @POST("meetings/reject-meeting")
    fun declineMeeting(@Field("meeting_id") meetingId: String): Single<DeclineMeetingResponse>
}
