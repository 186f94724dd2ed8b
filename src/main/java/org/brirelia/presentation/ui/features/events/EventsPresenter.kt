/*
 * What a home event list asks of its presenter: pick the list type, load (showing progress by
 * default), search or cancel, fetch the next page and refresh.
 */
package org.brirelia.presentation.ui.features.events

import org.brirelia.presentation.ui.base.BasePresenter
import org.brirelia.presentation.ui.features.events.entity.TypeOfEventList
import org.brirelia.presentation.ui.features.search.entity.SearchParameters

interface EventsPresenter : BasePresenter<EventsView> {
    fun initTypeOfList(typeOfList: TypeOfEventList)
    fun loadEvents(isNeedShowProgress: Boolean = true)
    fun searchEvents(data: SearchParameters)
    fun cancelSearch()
    fun nextPagination()
    fun onRefreshEvents()
}
