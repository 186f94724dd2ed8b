/*
 * Builds a Volley POST to the same questions URL as GetQuestionsJSONRequest, with the schedule id
 * as a query parameter. The body is the QuestionRequest turned into JSON by the app's Gson. The
 * reply is parsed as a JSON object, and the headers come from RequestUtilsOptions like the other
 * Volley requests.
 */
package org.brirelia.presentation.features.schedule.old.api

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject
import org.brirelia.data.net.RequestUtilsOptions
import org.brirelia.presentation.ui.utils.GsonUtils

/**
 * Posts the user's question about one schedule session.
 */
class PostQuestionJSONRequest(scheduleId: Int, question: QuestionRequest, listener: Response.Listener<JSONObject>,
                              errorListener: Response.ErrorListener) :
    JsonObjectRequest(Request.Method.POST, "${GetQuestionsJSONRequest.QUESTIONS_URL}?schedule_id=$scheduleId",
        JSONObject(GsonUtils.getGson().toJson(question)), listener, errorListener) {

    override fun getHeaders() = RequestUtilsOptions.getVolleyHeaders()
}
