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
        const val EVENTS_LIMIT = 20
        const val FRIENDS_EVENTS = true
    }

    /**
     * Must be set through initTypeOfList before any load, or reading it throws.
     */
    private lateinit var typeOfList: TypeOfEventList
    /**
     * Only set by searchEvents; a SEARCH load before that throws.
     */
    private lateinit var searchParameters: SearchParameters
    private var currentOffset = 0
    override lateinit var view: EventsView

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
     * Switching to search resets paging and drops the old list so results start at offset 0.
     */
    override fun searchEvents(data: SearchParameters) {
        typeOfList = TypeOfEventList.SEARCH
        clearOffset()
        searchParameters = data
        loadEvents()
    }

    /**
     * Returns to the full list from the first page.
     */
    override fun cancelSearch() {
        typeOfList = TypeOfEventList.ALL
        clearOffset()
        loadEvents()
    }

    /**
     * Loads the next page without the progress indicator; the offset was already advanced by the
     * last success.
     */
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

    private fun handleRequest(request: Deferred<Response<EventsResponse>>, isNeedShowProgress: Boolean) {
        // Paging scroll is off while a request runs so the same page is not asked for twice; both
        // response paths turn it back on.
        view.scrollListener(false)
        if (isNeedShowProgress) view.showProgress()
        handleRequest(request, handleResponse())
    }

    private fun handleResponse(): ResponseListener<EventsResponse> {
        return object : ResponseListener<EventsResponse> {
            override fun onSuccess(body: EventsResponse) {
                view.scrollListener(true)
                view.hideProgress()
                // An empty page leaves offset and list as they are, so the next scroll asks for
                // the same offset again.
                if (body.events.isNullOrEmpty().not()) {
                    // Offset moves by the full limit even for a short page, e.g. 0, 20, 40 after
                    // three pages.
                    currentOffset += EVENTS_LIMIT
                    eventList.addAll(body.events!!)
                    // A page shorter than 20 items means the server has no more, so paging stops.
                    if (body.events.size < EVENTS_LIMIT) {
                        view.endOfList()
                    }
                    // The whole list so far is mapped and shown each time, not only the new page.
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

    private fun eventsMapper(eventList: ArrayList<Event>): List<org.brirelia.presentation.ui.activities.event.fragment.entity.Event> {
        val list = arrayListOf<org.brirelia.presentation.ui.activities.event.fragment.entity.Event>()
        eventList.forEach {
            list.add(eventMapper(it))
        }
        return list
    }

    private fun eventMapper(event: Event): org.brirelia.presentation.ui.activities.event.fragment.entity.Event {
        val event2 = org.brirelia.presentation.ui.activities.event.fragment.entity.Event()
        event2.eventId = event.eventId
        event.companyId?.let { event2.companyId = it }
        event2.name = event.name
        event2.city = event.city
        event2.cityId = event.cityId
        event2.startDate = event.startDate
        event2.endDate = event.endDate
        event2.timeZone = event.timeZone
        event2.description = event.description
        event2.shortDescription = event.shortDescription
        event2.address = event.address
        event2.where = event.where
        event2.posterSmall = event.posterSmall
        event2.posterMiddle = event.posterMiddle
        event2.posterBig = event.posterBig
        event2.pageUrl = event.pageUrl
        event2.friendsCount = event.friendsCount
        // ownerId is filled from totalPeople, not from an owner field.
        event2.ownerId = event.totalPeople
        event2.totalPeople = event.totalPeople
        event2.hashTag = event.hashTag
        event2.currency = event.currency
        event2.recommended = event.isRecommended
        event2.my = event.isMy
        event2.friend = event.isFriend
        event2.schedule = event.schedule
        event2.checkin_date = event.checkin_date
        event2.fromCityCount = event.fromCityCount
        event2.category = event.category
        event2.userIds = event.userIds
        event2.ticket = event.isTicket
        event2.isOwner = event.isOwner
        event2.hallId = event.hallId
        event2.showVisitors = event.isShowVisitors
        event2.enablePassword = event.isEnablePassword
        event2.password = event.password
        event2.checkinStatus = event.checkinStatus
        event2.count_speakers = event.count_speakers
        event2.options = event.options
        return event2
    }

    /**
     * View offset, paging offset and the kept list are reset together so a reload starts clean.
     */
    private fun clearOffset() {
        view.clearOffset()
        currentOffset = 0
        eventList.clear()
    }
}
