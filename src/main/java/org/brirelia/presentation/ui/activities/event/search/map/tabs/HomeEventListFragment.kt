/*
 * Binds one event list to an EventsPresenter and shows what the presenter sends back. initView
 * builds the adapter over a local list, attaches this fragment to the presenter, gives it the
 * subclass's typeOfList and starts the first load. The presenter then replaces the whole list
 * through showEvents and steers paging through scrollListener, endOfList and clearOffset. The
 * IEventViewer calls from a host go straight to the presenter or to showEvents.
 */
package org.brirelia.presentation.ui.activities.event.search.map.tabs

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.brirelia.R
import org.brirelia.app.utils.Utils
import org.brirelia.presentation.ui.activities.event.async.query.EventBuffer
import org.brirelia.presentation.ui.activities.event.fragment.entity.Event
import org.brirelia.presentation.ui.activities.profile.fragment.UserEventListAdapter
import org.brirelia.presentation.ui.base.BaseFragment
import org.brirelia.presentation.ui.features.events.EventsPresenter
import org.brirelia.presentation.ui.features.events.EventsView
import org.brirelia.presentation.ui.features.events.entity.TypeOfEventList
import org.brirelia.presentation.ui.features.search.entity.SearchParameters
import org.koin.android.ext.android.inject

/**
 * A home page: the events of one list, loaded through the presenter a page at a time as the list
 * is scrolled to its end.
 */
abstract class HomeEventListFragment : BaseFragment<EventsPresenter>(), EventsView, IEventViewer {

    /**
     * Set by each subclass and handed to the presenter before the first load, so the presenter
     * knows which list to fetch.
     */
    abstract val typeOfList: TypeOfEventList

    override val contentView: Int
        get() = R.layout.fragment_home_event_list
    override val presenter: EventsPresenter by inject()
    override var scope: String = "home_events_scope"

    /**
     * The events on screen; both click positions and the end-of-list check index into it, so it
     * must match what the adapter shows.
     */
    private val events = ArrayList<Event>()
    /**
     * Paging gates set only by the presenter: a next page is asked for only while scrolling is
     * enabled and the end has not been reached.
     */
    private var isScrollEnabled = true
    private var isEndOfList = false

    override fun initView(savedInstanceState: Bundle?) {
        val adapter = UserEventListAdapter(requireContext(), events)
        adapter.setOnEventClickListener(object : UserEventListAdapter.OnEventItemClickListener {
            override fun onEventItemClick(position: Int) {
                // Sends the tapped event's id under key_event_id to the event page; position must
                // be a valid index into events.
                Utils.handOver(requireContext(), Intent(ACTION_EVENT).putExtra("key_event_id", events[position].eventId))
            }
        })
        // The view exists here because initView is called from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.eventsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Example: with 20 events loaded, a page is requested once row 19 is the last
                    // visible one. An empty list never triggers paging, so the first page must
                    // come from loadEvents.
                    val last = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // onScrolled fires on every scroll step, so repeated requests while the same
                    // last row stays visible are held off only by isScrollEnabled.
                    if (isScrollEnabled && !isEndOfList && events.isNotEmpty() && last == events.size - 1) {
                        presenter.nextPagination()
                    }
                }
            })
        }
        // The view and the list type are handed over before loadEvents, so the first load starts
        // with both in place.
        presenter.view = this
        presenter.initTypeOfList(typeOfList)
        presenter.loadEvents()
    }

    /**
     * Replaces the whole list rather than appending, so each call must carry every event to show,
     * not just the newest page.
     */
    override fun showEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        // Once the view is gone only the backing list changes; the adapter refresh is skipped.
        view?.findViewById<RecyclerView>(R.id.eventsRecyclerView)?.adapter?.notifyDataSetChanged()
    }

    override fun showProgress() {
        view?.findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<View>(R.id.progress)?.visibility = View.GONE
    }

    override fun scrollListener(isEnabled: Boolean) {
        isScrollEnabled = isEnabled
    }

    /**
     * Once set, paging stays off until clearOffset resets it.
     */
    override fun endOfList() {
        isEndOfList = true
    }

    /**
     * Undoes endOfList and empties the list, so paging can resume after the next load fills it
     * again.
     */
    override fun clearOffset() {
        isEndOfList = false
        showEvents(emptyList())
    }

    /**
     * Searches and cancels go to the presenter unchanged; results come back through showEvents or
     * searchEvents.
     */
    override fun transferDataForSearch(data: SearchParameters) = presenter.searchEvents(data)

    override fun cancelSearch() = presenter.cancelSearch()

    /**
     * Both buffer callbacks show the buffer's events, replacing what was listed.
     */
    override fun showEvents(eventBuffer: EventBuffer) = showEvents(eventBuffer.events)

    override fun searchEvents(eventBuffer: EventBuffer) = showEvents(eventBuffer.events)

    /**
     * A failed load only hides the spinner; the list keeps what it already had.
     */
    override fun errorLoading() = hideProgress()

    override fun updateEvents() = presenter.onRefreshEvents()

    companion object {
        /** Hands over to the event's own page, which this app does not hold. */
        const val ACTION_EVENT = "org.brirelia.action.EVENT"
    }
}
