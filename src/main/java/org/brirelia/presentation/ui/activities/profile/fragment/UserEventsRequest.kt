/*
 * A Volley JSON GET for a page of one user's events. The URL is built once, in the constructor
 * call, from userId, offset, limit and the saved language. Headers are rebuilt on every getHeaders
 * call, so they read the current token.
 */
package org.brirelia.presentation.ui.activities.profile.fragment

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import org.json.JSONObject
import org.brirelia.BuildConfig
import org.brirelia.presentation.ui.AppPreferences

/**
 * Fetches a page of one user's events, limit items starting at offset.
 */
class UserEventsRequest(userId: String, offset: Int, limit: Int, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener)
    : com.android.volley.toolbox.JsonObjectRequest(makeUrl(userId, offset, limit), listener, errorListener) {

    /**
     * Reads AppPreferences.token each time Volley asks for headers, so a token saved after
     * construction is still sent.
     */
    override fun getHeaders(): HashMap<String, String> = hashMapOf(
            "USER-AUTH" to AppPreferences.token,
            "APP-ID" to 80.toString(),
            "APP-VERSION" to BuildConfig.VERSION_NAME)

    override fun getMethod(): Int = Request.Method.GET

    init {
        // A 60-second timeout with zero retries: a slow request fails once instead of being sent
        // again.
        retryPolicy = DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
    }

    companion object {

        private const val MY_SOCKET_TIMEOUT_MS = 60000

        /**
         * Fixed query order; e.g. user 42, offset 0, limit 100 gives
         * …&user_id=42&limit=100&offset=0.
         */
        private fun makeUrl(userId: String, offset: Int, limit: Int): String {
            return ("https://app.example/api/events"
                    + "?lang=" + AppPreferences.userPrefLanguage
                    + "&user_id=" + userId
                    + "&limit=" + limit
                    + "&offset=" + offset)
        }
    }
}
