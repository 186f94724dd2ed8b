package org.brirelia.presentation.ui.core

import com.android.volley.Response
import com.android.volley.VolleyError
import org.brirelia.presentation.ui.utils.L

/**
 * Logs a failed request: the server's body when one came, else the error.
 */
open class VolleyErrorListener : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        val body = error.networkResponse?.data
        // The body is decoded as UTF-8. networkResponse is null for timeouts and lost connections.
        L.e(if (body != null) String(body) else error.toString())
    }
}
