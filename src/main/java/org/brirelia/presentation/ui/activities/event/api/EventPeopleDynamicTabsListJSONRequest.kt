/*
 * Fetches one page of event people under a given menu id as a JSON array, sorted by registration
 * in descending order. makeUrl builds the whole query string, and it runs before the superclass
 * constructor because its result is the URL argument. Offset and limit page through the list, and
 * optional search text narrows it. USER-AUTH is added only when a token is stored.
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

class EventPeopleDynamicTabsListJSONRequest(eventId: Long, idMenu: Int, offset: Int, limit: Int, searchText: String,
                                            listener: Response.Listener<JSONArray>,
                                            errorListener: Response.ErrorListener) : JsonArrayRequest(makeUrl(eventId, idMenu, offset, limit, searchText),  listener, errorListener) {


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

        /**
         * Example: eventId 5, idMenu 3, offset 0, limit 20 and searchText "a b" give
         * ...?event_id=5&menu_id=3&limit=20&offset=0&sort=register&order=desc&q=a+b, which is also
         * logged at warning level.
         */
        private fun makeUrl(eventId: Long, idMenu: Int, offset: Int, limit: Int, searchText: String): String{
            val urlBuilder = StringBuilder("https://portal.sample-app.example/api/events/get-event-people?event_id=$eventId")
            urlBuilder.append("&menu_id=")
            urlBuilder.append(idMenu)
            urlBuilder.append("&limit=")
            urlBuilder.append(limit)
            urlBuilder.append("&offset=")
            urlBuilder.append(offset)
            urlBuilder.append("&sort=")
            urlBuilder.append("register")
            urlBuilder.append("&order=")
            urlBuilder.append("desc")

            // Blank or whitespace-only text adds no q parameter. Other text is URL-encoded as
            // UTF-8, so spaces become +.
            if(searchText.isNotBlank()){
                urlBuilder.append("&q=")
                urlBuilder.append(URLEncoder.encode(searchText, "UTF-8"))
            }
            val url = urlBuilder.toString()
            Log.w(EventPeopleDynamicTabsListJSONRequest::class.java.simpleName, url)
            return url
        }
    }
}
