/*
 * Maps each event list to one call of the events endpoint, all with the page size from
 * EventsPresenterImpl and the user's saved language. The lists differ only in which filters they
 * set: is_my, is_friend, company_id, or the search fields. Every filter left unset stays null and
 * is left out of the query.
 */
package org.brirelia.presentation.ui.features.events.impl

import org.brirelia.presentation.ui.AppPreferences
import org.brirelia.presentation.ui.features.events.EventsRepository
import org.brirelia.presentation.ui.features.events.impl.EventsPresenterImpl.Companion.EVENTS_LIMIT

class EventsRepositoryImpl(private val service: EventsService) : EventsRepository {

    override fun getFriendEvents(offset: Int) = service.getEvents(offset, EVENTS_LIMIT, lang(), isFriend = 1)

    override fun getMyEvents(offset: Int) = service.getEvents(offset, EVENTS_LIMIT, lang(), isMy = 1)

    override fun getAllEvents(offset: Int) = service.getEvents(offset, EVENTS_LIMIT, lang())

    /**
     * The company lists add COMPANY_ID to the same filters as the general lists; e.g. offset 40
     * with is_my=1 and company_id set.
     */
    override fun getCompanyMyEvents(offset: Int) =
        service.getEvents(offset, EVENTS_LIMIT, lang(), isMy = 1, companyId = COMPANY_ID)

    override fun getCompanyAllEvents(offset: Int) =
        service.getEvents(offset, EVENTS_LIMIT, lang(), companyId = COMPANY_ID)

    override fun getSearchEvents(
        offset: Int, title: String?, dateFrom: String?, dateTo: String?, cityId: Int?, category: List<Int>?
    ) = service.getEvents(offset, EVENTS_LIMIT, lang(), title = title, dateFrom = dateFrom, dateTo = dateTo,
        cityId = cityId, category = category)

    /**
     * Read on every call, so a language change applies to the next page fetched.
     */
    private fun lang() = AppPreferences.userPrefLanguage

    companion object {
        /** The company whose events the home shows, as NewsListRequest names it. */
        const val COMPANY_ID = 8823
    }
}
