/*
 * Volley request for a page of the user's own events, built from an offset and a limit. It sends
 * the same three headers as the core request, always reports GET, carries a fixed tag and allows
 * one 60 second attempt with no retries.
 */
package org.brirelia.presentation.ui.event.api

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import org.json.JSONObject
import org.brirelia.BuildConfig
import org.brirelia.presentation.ui.AppPreferences

class MyEventRequest(offset: Int, limit: Int, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener)
    : com.android.volley.toolbox.JsonObjectRequest(makeUrl(offset, limit), listener, errorListener) {

    override fun getHeaders(): HashMap<String, String> = hashMapOf(
            "USER-AUTH" to AppPreferences.token,
            "APP-ID" to 80.toString(),
            "APP-VERSION" to BuildConfig.VERSION_NAME)

    override fun getMethod(): Int = Request.Method.GET

    /**
     * Volley's RequestQueue.cancelAll can match this tag to drop pending loads of this kind.
     */
    override fun getTag(): Any? = "EventsFragment.MyEventRequest"

    init {
        retryPolicy = DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
    }

    companion object {

        private const val MY_SOCKET_TIMEOUT_MS = 60000

        /**
         * Called from the constructor, so the language is read when the request is built; offset
         * 40 and limit 20 give a query ending in limit=20&offset=40.
         */
        private fun makeUrl(offset: Int, limit: Int): String {
            return ("https://app.example/api/events"
                    + "?lang=" + AppPreferences.userPrefLanguage
                    + "&is_my=1"
                    + "&limit=" + limit
                    + "&offset=" + offset)
        }
    }
}
