/*
 * Keeps one lazily built Volley queue, made from the application context so that no Activity
 * passed in is retained; addRequest queues requests through it.
 */
package org.brirelia.presentation.ui.taxi.utility.util

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * The app's one Volley queue, made on first use.
 */
object RequestQueueUtil {

    private var requestQueue: RequestQueue? = null

    /**
     * Synchronized, so two threads calling first cannot each build a queue.
     */
    @JvmStatic
    @Synchronized
    fun getRequestQueue(context: Context): RequestQueue =
        requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }

    @JvmStatic
    fun <T> addRequest(context: Context, request: Request<T>): Request<T> = getRequestQueue(context).add(request)
}
