/*
 * Fetches the full JSON object for one event by id, as a single GET with a long timeout. Its retry
 * policy and headers match the extra-page request class.
 */
package org.brirelia.presentation.ui.activities.event.api

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject
import org.brirelia.BuildConfig
import org.brirelia.presentation.ui.AppPreferences

class EventFullJSONRequest(eventId: Long, listener: Response.Listener<JSONObject>,
                           errorListener: Response.ErrorListener?) : JsonObjectRequest("https://portal.sample-app.example/api/events/" + eventId + "?lang=" + AppPreferences.userPrefLanguage, null,  listener, errorListener) {

    init {
        retryPolicy = DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): HashMap<String, String?> {
        val params = HashMap<String, String?>()
        // The token is stored as is, so when none exists the USER-AUTH entry holds null rather
        // than being left out.
        params["USER-AUTH"] = AppPreferences.getToken()
        params["APP-ID"] = 80.toString()
        params["APP-VERSION"] = BuildConfig.VERSION_NAME
        return params
    }

    override fun getMethod() = Request.Method.GET


    companion object {
        private const val MY_SOCKET_TIMEOUT_MS = 80000
    }
}
