/*
 * Volley GET request for a JSON object that attaches the user token, app id and app version as
 * headers on every send, and makes a single attempt with a 20 second timeout and no retries.
 */
package org.brirelia.presentation.ui.core.api

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import org.json.JSONObject
import org.brirelia.BuildConfig
import org.brirelia.presentation.ui.AppPreferences

open class JsonObjectRequest(url: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener)
    : com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener) {

    /**
     * Headers are built anew on each call, so the current AppPreferences.token is read at send
     * time, not at construction.
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): HashMap<String, String> = hashMapOf(
            "USER-AUTH" to AppPreferences.token,
            "APP-ID" to 80.toString(),
            "APP-VERSION" to BuildConfig.VERSION_NAME)

    init {
        retryPolicy = DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
    }

    companion object {

        private const val MY_SOCKET_TIMEOUT_MS = 20000
    }
}
