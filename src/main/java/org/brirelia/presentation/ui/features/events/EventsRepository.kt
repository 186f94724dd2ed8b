/*
 * Contract for fetching pages of events: each method takes a paging offset and returns a Deferred
 * Retrofit response, one method per list type.
 */
package org.brirelia.presentation.ui.features.events

import kotlinx.coroutines.Deferred
import org.brirelia.data.entity.events.EventsResponse
import retrofit2.Response

interface EventsRepository {

    fun getFriendEvents(offset: Int): Deferred<Response<EventsResponse>>
    fun getMyEvents(offset: Int): Deferred<Response<EventsResponse>>
    fun getAllEvents(offset: Int): Deferred<Response<EventsResponse>>
    fun getCompanyMyEvents(offset: Int): Deferred<Response<EventsResponse>>
    fun getCompanyAllEvents(offset: Int): Deferred<Response<EventsResponse>>

    /**
     * All search filters are nullable, so callers can leave any of them unset.
     */
    fun getSearchEvents(
        offset: Int,
        title: String?,
        dateFrom: String?,
        dateTo: String?,
        cityId: Int?,
        category: List<Int>?
    ): Deferred<Response<EventsResponse>>
}
