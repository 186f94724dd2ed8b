/*
 * Builds a Volley GET request for one session's questions. It passes the id as the schedule_id
 * query parameter and parses the reply as a JSON array.
 */
package org.brirelia.presentation.features.schedule.old.api

import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONArray
import org.brirelia.data.net.RequestUtilsOptions

/**
 * The questions asked about one schedule session.
 */
class GetQuestionsJSONRequest(scheduleId: Int, listener: Response.Listener<JSONArray>, errorListener: Response.ErrorListener) :
    JsonArrayRequest("$QUESTIONS_URL?schedule_id=$scheduleId", listener, errorListener) {

    /**
     * Sends the same headers as the Retrofit calls.
     */
    override fun getHeaders() = RequestUtilsOptions.getVolleyHeaders()

    companion object {
        const val QUESTIONS_URL = "https://portal.sample-app.example/api/schedule/questions"
    }
}
