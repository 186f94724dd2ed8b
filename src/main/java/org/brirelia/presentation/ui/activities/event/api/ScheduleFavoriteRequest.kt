/*
 * Builds a Volley POST whose JSON body holds schedule_id and action, for example
 * {"schedule_id":"12","action":1}, and sends the app's shared request headers. The id goes as a
 * string and the action as a number.
 */
package org.brirelia.presentation.ui.activities.event.api

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject
import org.brirelia.data.net.RequestUtilsOptions

/**
 * Adds a schedule session to the user's favourites (action 1) or removes it (action 3).
 */
class ScheduleFavoriteRequest(action: Int, scheduleId: String, listener: Response.Listener<JSONObject>,
                              errorListener: Response.ErrorListener) :
    JsonObjectRequest(Request.Method.POST, "https://portal.sample-app.example/api/schedule/favorite",
        JSONObject().put("schedule_id", scheduleId).put("action", action), listener, errorListener) {

    override fun getHeaders() = RequestUtilsOptions.getVolleyHeaders()
}
