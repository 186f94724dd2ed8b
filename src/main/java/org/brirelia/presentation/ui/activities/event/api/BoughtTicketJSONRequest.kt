/*
 * Fetches, as a GET, the JSON array of tickets bought for one event. The event id and the stored
 * preferred language are put into the URL once, when the request is constructed.
 */
package org.brirelia.presentation.ui.activities.event.api

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONArray
import org.brirelia.BuildConfig
import org.brirelia.presentation.ui.AppPreferences

class BoughtTicketJSONRequest(eventId: String, listener: Response.Listener<JSONArray>, errorListener: Response.ErrorListener) : JsonArrayRequest( "https://api2.sample-app.example/api/v3/event/tickets/bought/$eventId?lang=${AppPreferences.userPrefLanguage}", listener, errorListener) {


	@Throws(AuthFailureError::class)
	override fun getHeaders(): MutableMap<String, String>? {
		// The USER-AUTH header is sent only when a token is stored, while the app id and version
		// headers go on every call.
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
}
