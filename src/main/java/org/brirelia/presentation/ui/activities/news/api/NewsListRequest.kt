/*
 * Fetches the news list for one fixed company as a Volley GET whose parsed JSON object goes to the
 * given listener, with failures going to the error listener. Each call to getHeaders builds the
 * headers again from the stored auth token, a fixed app id and the build's version name.
 */
package org.brirelia.presentation.ui.activities.news.api

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import java.util.HashMap

import org.json.JSONObject
import org.brirelia.BuildConfig
import org.brirelia.presentation.ui.AppPreferences

class NewsListRequest(
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener,
) : JsonObjectRequest(
    Method.GET, "https://events.example/api/company/get-news?company_id=8823", null,
    listener, errorListener
) {
    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        val token = AppPreferences.getToken()
        // With no stored token this throws before the map is returned, so no request goes out
        // without the USER-AUTH header.
        if (token == null) {
            throw java.lang.NullPointerException()
        }
        headers["USER-AUTH"] = token
        headers["APP-ID"] = "80"
        headers["APP-VERSION"] = BuildConfig.VERSION_NAME
        return headers
    }

    override fun getMethod(): Int {
        return Method.GET
    }
}
