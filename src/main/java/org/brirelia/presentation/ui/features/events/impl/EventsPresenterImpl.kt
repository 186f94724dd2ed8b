/*
 * Presenter that loads event lists page by page for one list type, accumulates the pages and shows
 * them on the view. The active TypeOfEventList picks a repository call in getTypeOfRequest, and
 * handleRequest runs it. The success listener then advances currentOffset, appends to eventList
 * and sends the whole mapped list to the view. Search, cancel and refresh call clearOffset first,
 * so they start again from offset 0 with an empty list, while nextPagination keeps both and
 * fetches the next page. initTypeOfList or searchEvents must run before any load.
 */
package org.brirelia.presentation.ui.features.events.impl

import kotlinx.coroutines.Deferred
import org.brirelia.data.entity.events.Event
import org.brirelia.data.entity.events.EventsResponse
import org.brirelia.data.net.ResponseListener
import org.brirelia.presentation.ui.base.BasePresenterImpl
import org.brirelia.presentation.ui.features.events.EventsPresenter
import org.brirelia.presentation.ui.features.events.EventsRepository
import org.brirelia.presentation.ui.features.events.EventsView
import org.brirelia.presentation.ui.features.events.entity.TypeOfEventList
import org.brirelia.presentation.ui.features.search.entity.SearchParameters
import retrofit2.Response
import ru.terrakok.cicerone.Router

class EventsPresenterImpl(
        router: Router,
        private val repository: EventsRepository
) : BasePresenterImpl<EventsView>(router), EventsPresenter {

    companion object {
        /**
         * Page size. The offset grows by this amount for each non-empty page, not by the number of
         * events actually received.
         */
        const val EVENTS_LIMIT = 20
        const val FRIENDS_EVENTS = true
    }

    /**
     * Loading before initTypeOfList or searchEvents throws UninitializedPropertyAccessException.
     */
    private lateinit var typeOfList: TypeOfEventList
    /**
     * Must be set before a SEARCH load. Only searchEvents sets it, so choosing SEARCH through
     * initTypeOfList alone leaves it uninitialized.
     */
    private lateinit var searchParameters: SearchParameters
    private var currentOffset = 0
    override lateinit var view: EventsView

    /**
     * Every event received since the last clearOffset; each success maps and shows all of it
     * again.
     */
    private var eventList = arrayListOf<Event>()

    override fun initTypeOfList(typeOfList: TypeOfEventList) {
        this.typeOfList = typeOfList
    }

    override fun onStart(content: String) {

    }

    override fun loadEvents(isNeedShowProgress: Boolean) {
        handleRequest(
                getTypeOfRequest(),
                isNeedShowProgress
        )
    }

    /**
     * Order matters: the type, a clean offset and the parameters are all set before loadEvents
     * reads them, so the first search page uses offset 0.
     */
    override fun searchEvents(data: SearchParameters) {
        typeOfList = TypeOfEventList.SEARCH
        clearOffset()
        searchParameters = data
        loadEvents()
    }

    /**
     * Leaving search falls back to ALL, not to the type given at init.
     */
    override fun cancelSearch() {
        typeOfList = TypeOfEventList.ALL
        clearOffset()
        loadEvents()
    }

    override fun nextPagination() {
        loadEvents(false)
    }

    override fun onRefreshEvents() {
        clearOffset()
        loadEvents(true)
    }

    private fun getTypeOfRequest(): Deferred<Response<EventsResponse>> {
        return when (typeOfList) {
            TypeOfEventList.MY -> repository.getMyEvents(currentOffset)
            TypeOfEventList.ALL -> repository.getAllEvents(currentOffset)
            TypeOfEventList.FRIENDS -> repository.getFriendEvents(currentOffset)
            TypeOfEventList.SEARCH -> getSearchRequest()
            TypeOfEventList.COMPANY_MY -> repository.getCompanyMyEvents(currentOffset)
            TypeOfEventList.COMPANY_ALL -> repository.getCompanyAllEvents(currentOffset)
        }
    }

    private fun getSearchRequest(): Deferred<Response<EventsResponse>> {
        return repository.getSearchEvents(
                currentOffset,
                searchParameters.title,
                searchParameters.dateFrom,
                searchParameters.dateTo,
                searchParameters.cityId,
                searchParameters.categoryList
        )
    }

    /**
     * The view's scroll listener is turned off here and turned on again in both onSuccess and
     * onError, so it stays off only while this request is pending.
     */
    private fun handleRequest(request: Deferred<Response<EventsResponse>>, isNeedShowProgress: Boolean) {
        view.scrollListener(false)
        if (isNeedShowProgress) view.showProgress()
        handleRequest(request, handleResponse())
    }

    private fun handleResponse(): ResponseListener<EventsResponse> {
        return object : ResponseListener<EventsResponse> {
            override fun onSuccess(body: EventsResponse) {
                view.scrollListener(true)
                view.hideProgress()
                // A null or empty page changes nothing but the progress state. For example, a
                // first page of 20 moves the offset from 0 to 20 and shows 20 events. A second
                // page of 7 then moves it to 40, calls endOfList because 7 < 20, and shows all 27.
                if (body.events.isNullOrEmpty().not()) {
                    currentOffset += EVENTS_LIMIT
                    eventList.addAll(body.events!!)
                    if (body.events.size < EVENTS_LIMIT) {
                        view.endOfList()
                    }
                    view.showEvents(eventsMapper(eventList))
                }
            }

            override fun onError(error: String) {
                view.scrollListener(true)
                view.hideProgress()
                view.showToast(error)
            }
        }
    }

    /**
     * Maps the whole accumulated list on every call, giving the view a fresh list each time.
     */
    private fun eventsMapper(eventList: ArrayList<Event>): List<org.brirelia.presentation.ui.activities.event.fragment.entity.Event> {
        val list = arrayListOf<org.brirelia.presentation.ui.activities.event.fragment.entity.Event>()
        eventList.forEach {
            list.add(eventMapper(it))
        }
        return list
    }

    private fun eventMapper(event: Event): org.brirelia.presentation.ui.activities.event.fragment.entity.Event {
        val mappedEvent = org.brirelia.presentation.ui.activities.event.fragment.entity.Event()
        mappedEvent.eventId = event.eventId
        // companyId is assigned only when present, so a null leaves whatever value the new UI
        // event already holds.
        event.companyId?.let { mappedEvent.companyId = it }
        mappedEvent.name = event.name
        mappedEvent.city = event.city
        mappedEvent.cityId = event.cityId
        mappedEvent.startDate = event.startDate
        mappedEvent.endDate = event.endDate
        mappedEvent.timeZone = event.timeZone
        mappedEvent.description = event.description
        mappedEvent.shortDescription = event.shortDescription
        mappedEvent.address = event.address
        mappedEvent.where = event.where
        mappedEvent.posterSmall = event.posterSmall
        mappedEvent.posterMiddle = event.posterMiddle
        mappedEvent.posterBig = event.posterBig
        mappedEvent.pageUrl = event.pageUrl
        mappedEvent.friendsCount = event.friendsCount
        mappedEvent.ownerId = event.totalPeople
        mappedEvent.totalPeople = event.totalPeople
        mappedEvent.hashTag = event.hashTag
        mappedEvent.currency = event.currency
        mappedEvent.recommended = event.isRecommended
        mappedEvent.my = event.isMy
        mappedEvent.friend = event.isFriend
        mappedEvent.schedule = event.schedule
        mappedEvent.checkin_date = event.checkin_date
        mappedEvent.fromCityCount = event.fromCityCount
        mappedEvent.category = event.category
        mappedEvent.userIds = event.userIds
        mappedEvent.ticket = event.isTicket
        mappedEvent.isOwner = event.isOwner
        mappedEvent.hallId = event.hallId
        mappedEvent.showVisitors = event.isShowVisitors
        mappedEvent.enablePassword = event.isEnablePassword
        mappedEvent.password = event.password
        mappedEvent.checkinStatus = event.checkinStatus
        mappedEvent.count_speakers = event.count_speakers
        mappedEvent.options = event.options
        return mappedEvent
    }

    /**
     * Resets the view's paging state, the request offset and the accumulated events together, so
     * the next success shows only pages fetched after this reset.
     */
    private fun clearOffset() {
        view.clearOffset()
        currentOffset = 0
        eventList.clear()
    }
}
