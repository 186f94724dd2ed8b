/*
 * Fetches, as a GET, the JSON object listing the users of one stand. The stand id and preferred
 * language are fixed in the URL at construction.
 */
package org.brirelia.presentation.ui.activities.event.api

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject
import org.brirelia.BuildConfig
import org.brirelia.presentation.ui.AppPreferences

class StandUsersRequest(standId: Int, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(Request.Method.GET, "https://portal.sample-app.example/api/events/get-stand-users?stand_id=${standId}&lang=${AppPreferences.userPrefLanguage}", null,  listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String>? {
        val params = HashMap<String, String>()
        // Unlike the other requests here, a missing token is not skipped. getHeaders throws
        // NullPointerException, so no header map is built without a stored token.
        params["USER-AUTH"] = AppPreferences.getToken() ?: throw NullPointerException()
        params["APP-ID"] = 80.toString()
        params["APP-VERSION"] = BuildConfig.VERSION_NAME
        return params
    }

    override fun getMethod() = Request.Method.GET
}
