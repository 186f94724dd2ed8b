package org.brirelia.presentation.ui.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.brirelia.data.net.ResponseListener
import org.json.JSONObject
import retrofit2.Response
import ru.terrakok.cicerone.Router

abstract class BasePresenterImpl<V : BaseView>(protected val router: Router) : BasePresenter<V> {

    /**
     * Main dispatcher, so listeners run on the UI thread. The jobs are not tied to any view's
     * lifecycle.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Awaits the request on the main thread: a successful body goes to onSuccess; anything else to
     * onError with the server's message, else the HTTP status text or the failure's message.
     */
    protected fun <T> handleRequest(request: Deferred<Response<T>>, listener: ResponseListener<T>) {
        scope.launch {
            val response = try {
                request.await()
            } catch (e: Exception) {
                // Covers network failures and cancellation: the exception's message, else its own
                // text.
                listener.onError(e.message ?: e.toString())
                return@launch
            }
            val body = response.body()
            if (response.isSuccessful && body != null) {
                listener.onSuccess(body)
            } else {
                // Any failure here (no error body, not JSON, no "message") falls back to the
                // status line, e.g. "404 Not Found".
                val message = runCatching { JSONObject(response.errorBody()!!.string()).getString("message") }
                listener.onError(message.getOrNull() ?: "${response.code()} ${response.message()}")
            }
        }
    }
}
