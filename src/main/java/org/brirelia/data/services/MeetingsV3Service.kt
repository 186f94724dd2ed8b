/*
 * Declares Retrofit calls for the user's QR meetings, created on the V3 Retrofit instance, and for
 * a user's phone looked up by the user_id query.
 */
package org.brirelia.data.services

import io.reactivex.Single
import org.brirelia.data.network.features.meetings.responses.QrMeetingResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface MeetingsV3Service {

    @GET("meetings/qr")
    fun getQrMeetings(): Single<List<QrMeetingResponse>>
}

class PhoneResponse(val phone: String = "")

interface UserService {

    @GET("user/phone")
    fun getPhone(@Query("user_id") userId: String): Single<PhoneResponse>
}
