/*
 * Calls the events presenter makes on its list: replace the events, toggle progress, gate paging,
 * mark the end, or reset.
 */
package org.brirelia.presentation.ui.features.events

import org.brirelia.presentation.ui.activities.event.fragment.entity.Event
import org.brirelia.presentation.ui.base.BaseView

interface EventsView : BaseView {
    fun showEvents(events: List<Event>)
    fun showProgress()
    fun hideProgress()
    fun scrollListener(isEnabled: Boolean)
    fun endOfList()
    fun clearOffset()
}
