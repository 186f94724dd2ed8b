/*
 * Fetches one page of event people as a JSON array, filtered by a fixed tab name instead of a menu
 * id. makeUrl maps the tab name to one filter parameter, then adds paging, a fixed sort by
 * registration descending and an optional encoded search. It logs the final URL at warning level
 * before handing it to the superclass constructor.
 */
package org.brirelia.presentation.ui.activities.event.api

import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONArray
import org.brirelia.BuildConfig
import org.brirelia.presentation.ui.AppPreferences
import java.net.URLEncoder

class EventPeopleStaticTabsListJSONRequest(eventId: Long, tabName: String, offset: Int, limit: Int,
                                           searchText: String, listener: Response.Listener<JSONArray>,
                                           errorListener: Response.ErrorListener) : JsonArrayRequest(
        makeUrl(eventId, tabName, offset, limit, searchText),
        listener, errorListener) {


    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String>? {
        val hashMap = HashMap<String, String>()
        val token = AppPreferences.getToken()
        token?.let {
            hashMap["USER-AUTH"] = token
        }
        hashMap["APP-ID"] = 80.toString()
        hashMap["APP-VERSION"] = BuildConfig.VERSION_NAME
        return hashMap
    }


    override fun getMethod() = Request.Method.GET


    companion object {

        private fun makeUrl(eventId: Long, tabName: String, offset: Int, limit: Int, searchText: String): String {
            val urlBuilder = StringBuilder("https://portal.sample-app.example/api/events/get-event-people?event_id=$eventId")

            // Only these four names add a filter, and any other tab name falls through with no
            // filter parameter. For example, "favorite" with eventId 7, limit 20, offset 40 and
            // blank search yields
            // ...?event_id=7&only_favorite=1&limit=20&offset=40&sort=register&order=desc.
            when (tabName) {
                "friends" ->    // friends
                    urlBuilder.append("&only_friends=1")

                "all" ->   // maybe
                    urlBuilder.append("&maybe=2")

                "from_region" ->   // from_region
                    urlBuilder.append("&filter_from=1")

                "favorite" ->
                    urlBuilder.append("&only_favorite=1")
            }
            urlBuilder.append("&limit=")
            urlBuilder.append(limit)
            urlBuilder.append("&offset=")
            urlBuilder.append(offset)
            urlBuilder.append("&sort=")
            urlBuilder.append("register")
            urlBuilder.append("&order=")
            urlBuilder.append("desc")

            // Whitespace-only search text is skipped, so no q parameter is sent for it.
            if (searchText.isNotBlank()) {
                urlBuilder.append("&q=")
                urlBuilder.append(URLEncoder.encode(searchText, "UTF-8"))
            }
            Log.w(EventPeopleStaticTabsListJSONRequest::class.java.simpleName, urlBuilder.toString())
            return urlBuilder.toString()
        }

    }
}
