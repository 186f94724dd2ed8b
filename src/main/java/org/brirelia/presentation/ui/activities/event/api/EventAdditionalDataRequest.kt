/*
 * Fetches a JSON object of extra page data for one event, chosen by event id and alias, as a
 * single GET with a long timeout. The URL, including the preferred language, is fixed at
 * construction. The headers are built again each time Volley asks for them.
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

class EventAdditionalDataRequest(eventId: Long, alias:String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?) : JsonObjectRequest( "https://portal.sample-app.example/api/events/get-simple-page?event_id=${eventId}&alias=${alias}&lang=${AppPreferences.userPrefLanguage}", null,  listener, errorListener) {

    init {
        // With zero retries and the 80000 ms timeout there is one attempt, which may wait up to 80
        // seconds before the error listener runs.
        retryPolicy = DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): HashMap<String, String?> {
        val params = HashMap<String, String?>()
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
