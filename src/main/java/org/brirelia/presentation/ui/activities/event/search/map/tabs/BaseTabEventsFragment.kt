/*
 * Hosts two tabbed event lists and passes each event-viewer callback on to them. onCreateView
 * builds the tab titles and the page list once, and onViewCreated attaches a ViewPager and a
 * TabLayout to that state through the inner adapter. Each IEventViewer method then runs on the UI
 * thread and forwards the call to the pages held in eventViewerList. Search parameters and search
 * cancellation reach only pages that are AllEventList. Display, error and update calls reach every
 * registered page.
 */
package org.brirelia.presentation.ui.activities.event.search.map.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import org.brirelia.R
import org.brirelia.presentation.ui.activities.event.async.query.EventBuffer
import org.brirelia.presentation.ui.features.search.entity.SearchParameters

class BaseTabEventsFragment : Fragment(),  IEventViewer {

    /**
     * Tab titles, read by position in getPageTitle; the same index must name the matching entry in
     * fragments.
     */
    private val mEventTabList = ArrayList<String>()
    private var fragments = ArrayList<Fragment>()
    /**
     * Stays null until initFragmentList registers the pages during the first onCreateView, and
     * each forwarding method reads it with !!.
     */
    private var eventViewerList: MutableList<IEventViewer>? = null

    companion object {
        fun newInstance(): BaseTabEventsFragment {
            return BaseTabEventsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Titles and pages are built before inflation because the adapter set in initViews reads
        // both lists. Their order must match: index 0 is the "my events" tab and index 1 is the
        // recommendations tab. A view made again from the back stack keeps the pages and titles
        // it has.
        if (fragments.isEmpty()) {
            initialiseTabHost()
            initFragmentList()
        }

        return inflater.inflate(R.layout.fragment_tab_content_event, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * isAdded keeps the call from reaching activity!! after the fragment has been detached.
     * runOnUiThread lets background query code call this, because the pages are then touched only
     * on the main thread.
     */
    override fun transferDataForSearch(data: SearchParameters) {
        if (!isAdded) return
        activity!!.runOnUiThread {
            for (viewer in eventViewerList!!) {
                if (viewer is AllEventList) {
                    viewer.transferDataForSearch(data)
                }
            }
        }
    }

    override fun cancelSearch() {
        if (!isAdded) return
        activity!!.runOnUiThread {
            for (viewer in eventViewerList!!) {
                if (viewer is AllEventList) {
                    viewer.cancelSearch()
                }
            }
        }
    }

    override fun showEvents(eventBuffer: EventBuffer) {
        if (!isAdded) return
        activity!!.runOnUiThread {
            for (viewer in eventViewerList!!) {
                viewer.showEvents(eventBuffer)
            }
        }
    }

    override fun errorLoading() {
        if (isAdded) {
            activity!!.runOnUiThread {
                for (viewer in eventViewerList!!) {
                    viewer.errorLoading()
                }
            }
        }
    }

    override fun updateEvents() {
        if (!isAdded) return
        activity!!.runOnUiThread {
            for (viewer in eventViewerList!!) {
                viewer.updateEvents()
            }
        }
    }

    /**
     * Unlike its siblings, this method checks activity instead of isAdded.
     */
    override fun searchEvents(eventBuffer: EventBuffer) {
        if (activity == null) return
        activity!!.runOnUiThread {
            for (viewer in eventViewerList!!) {
                viewer.searchEvents(eventBuffer)
            }
        }
    }

    private fun initialiseTabHost() {
        // getString on the activity needs the fragment to be attached, which holds inside
        // onCreateView.
        mEventTabList.add(activity!!.getString(R.string.event_my_event_tab))
        mEventTabList.add(activity!!.getString(R.string.event_rec_tab))
    }

    private fun initFragmentList() {
        // The list uses the HomeEventListFragment type so that each page can also be registered as
        // an event viewer. Pages that the child fragment manager restored, after a rotation, are
        // taken over, since the pager shows those.
        val restored = childFragmentManager.fragments
        val fragments = ArrayList<HomeEventListFragment>()
        fragments.add(restored.filterIsInstance<MyEventInCompanyFragment>().firstOrNull()
            ?: MyEventInCompanyFragment.newInstance())
        fragments.add(restored.filterIsInstance<CompanyEventFragment>().firstOrNull()
            ?: CompanyEventFragment.newInstance())
        initViewers(fragments)
        this.fragments = ArrayList(fragments)
    }

    private fun initViews() {
        // childFragmentManager makes the pages children of this fragment, so they are restored
        // together with it.
        view!!.findViewById<ViewPager>(R.id.viewpager).adapter = EventsTabAdapter(childFragmentManager)
        // With only two pages, a limit of 3 keeps both page views alive when they are off screen.
        view!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 3
        // Opens on index 1, the recommendations tab.
        view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = 1

        // setupWithViewPager builds one tab for each adapter page, using getPageTitle for its
        // label.
        view!!.findViewById<TabLayout>(R.id.slidingTabs)
            .setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewpager))
    }

    /**
     * Appends rather than replaces. onCreateView calls this path only while fragments is empty, so
     * pages are not registered twice for one instance.
     */
    private fun initViewers(viewers: List<HomeEventListFragment>) {
        if (eventViewerList == null) {
            eventViewerList = ArrayList()
        }
        for (viewer in viewers) {
            eventViewerList!!.add(viewer)
        }
    }

    /**
     * FragmentPagerAdapter asks getItem only when the fragment manager holds no page for that
     * position. This is why initFragmentList keeps restored pages in the same positions.
     */
    private inner class EventsTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mEventTabList[position]
        }
    }
}
