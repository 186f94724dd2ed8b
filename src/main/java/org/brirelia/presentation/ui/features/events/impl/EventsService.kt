/*
 * Retrofit declaration of the events endpoint. Callers pass only the filters they need and leave
 * the rest at their null defaults.
 */
package org.brirelia.presentation.ui.features.events.impl

import kotlinx.coroutines.Deferred
import org.brirelia.data.entity.events.EventsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * One events list; each filter that is null is left out of the query.
 */
interface EventsService {

    /**
     * offset and limit set the page: with limit 20, offset 40 asks for the third page.
     */
    @GET("events")
    fun getEvents(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("lang") lang: String,
        @Query("is_my") isMy: Int? = null,
        @Query("is_friend") isFriend: Int? = null,
        @Query("company_id") companyId: Int? = null,
        @Query("title") title: String? = null,
        @Query("date_from") dateFrom: String? = null,
        @Query("date_to") dateTo: String? = null,
        @Query("city_id") cityId: Int? = null,
        @Query("category") category: List<Int>? = null
    ): Deferred<Response<EventsResponse>>
}
