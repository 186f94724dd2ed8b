/*
 * Calls a host makes on an event list: pass on or cancel a search, push results in, report a
 * failed load, or ask for a refresh.
 */
package org.brirelia.presentation.ui.activities.event.search.map.tabs

import org.brirelia.presentation.ui.activities.event.async.query.EventBuffer
import org.brirelia.presentation.ui.features.search.entity.SearchParameters

interface IEventViewer {
    fun transferDataForSearch(data: SearchParameters)
    fun cancelSearch()
    fun showEvents(eventBuffer: EventBuffer)
    fun errorLoading()
    fun updateEvents()
    fun searchEvents(eventBuffer: EventBuffer)
}
