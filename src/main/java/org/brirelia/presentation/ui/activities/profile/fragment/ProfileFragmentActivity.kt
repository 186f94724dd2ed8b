/*
 * Loads one user's events with a single Volley request and lists them. The adapter is built over
 * the activity's own events list. UserEventsRequest goes through the shared queue, and on success
 * ParseEventResultRunnable.parseEvents turns the JSON into events, which are appended before the
 * adapter is refreshed. Tapping a row hands that event's id to the event page.
 */
package org.brirelia.presentation.ui.activities.profile.fragment

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import org.brirelia.R
import org.brirelia.app.utils.Utils
import org.brirelia.presentation.ui.activities.event.fragment.entity.Event
import org.brirelia.presentation.ui.activities.event.search.map.tabs.HomeEventListFragment
import org.brirelia.presentation.ui.core.VolleyErrorListener
import org.brirelia.presentation.ui.event.utils.ParseEventResultRunnable
import org.brirelia.presentation.ui.taxi.utility.util.RequestQueueUtil

/**
 * A user's profile (key_profile_id; key_event_id is the event it was opened from): that user's
 * events.
 */
class ProfileFragmentActivity : AppCompatActivity() {

    /**
     * Filled only by the one response; the adapter and the click handler both read it.
     */
    private val events = ArrayList<Event>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        val adapter = UserEventListAdapter(this, events)
        adapter.setOnEventClickListener(object : UserEventListAdapter.OnEventItemClickListener {
            override fun onEventItemClick(position: Int) {
                Utils.handOver(this@ProfileFragmentActivity,
                    Intent(HomeEventListFragment.ACTION_EVENT).putExtra("key_event_id", events[position].eventId))
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // A missing profile id becomes an empty string, so the request still goes out, with an
        // empty user_id.
        val userId = intent.getStringExtra("key_profile_id") ?: ""
        // Offset 0 with EVENTS_LIMIT means one page and no paging: a user with 150 events shows
        // only the first 100. Failures are only logged by VolleyErrorListener.
        RequestQueueUtil.addRequest(this, UserEventsRequest(userId, 0, EVENTS_LIMIT, Response.Listener { response ->
            events.addAll(ParseEventResultRunnable.parseEvents(response))
            adapter.notifyDataSetChanged()
        }, VolleyErrorListener()))
    }

    companion object {
        private const val EVENTS_LIMIT = 100
    }
}
