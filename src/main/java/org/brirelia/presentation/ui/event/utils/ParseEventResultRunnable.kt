package org.brirelia.presentation.ui.event.utils

import android.app.Activity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import org.brirelia.presentation.ui.activities.event.fragment.entity.Event
import org.brirelia.presentation.ui.utils.GsonUtils

/**
 * Turns a page of the user's events (MyEventRequest's response) into events and saves them as the
 * user's own; the listener gets them on the UI thread.
 */
class ParseEventResultRunnable(
    private val activity: Activity,
    private val response: JSONObject,
    private val isFromCache: Boolean,
    private val listener: ShowResultListener
) : Runnable {

    interface ShowResultListener {
        fun showResult(events: List<Event>, isFromCache: Boolean)
    }

    override fun run() {
        // Parsing runs on whichever thread runs this; saving goes to its own thread.
        SaveMyEventsThread(activity, parseEvents(response), listener, isFromCache).start()
    }

    companion object {

        /**
         * The events of a page of events ({"events": [...]}).
         */
        fun parseEvents(response: JSONObject): List<Event> {
            val type = object : TypeToken<List<Event>>() {}.type
            // Throws if there is no "events" array. An empty array gives an empty list.
            return GsonUtils.getGson().fromJson(response.getJSONArray("events").toString(), type)
        }
    }
}
