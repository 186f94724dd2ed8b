package org.brirelia.presentation.features.schedule.old.api

import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONArray
import org.brirelia.presentation.ui.AppPreferences

/**
 * The questions asked about one schedule session.
 */
class GetQuestionsJSONRequest(scheduleId: Int, listener: Response.Listener<JSONArray>, errorListener: Response.ErrorListener) :
    JsonArrayRequest("$QUESTIONS_URL?schedule_id=$scheduleId", listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        val hashMap = HashMap<String, String>()
        AppPreferences.getToken()?.let { hashMap["USER-AUTH"] = it }
        hashMap["APP-ID"] = 80.toString()
        hashMap["APP-VERSION"] = "1.0"
        return hashMap
    }

    companion object {
        const val QUESTIONS_URL = "https://portal.sample-app.example/api/schedule/questions"
    }
}
