/*
 * Callback that receives either a parsed body on success or an error message.
 */
package org.brirelia.data.net

interface ResponseListener<T> {
    fun onSuccess(body: T)
    fun onError(error: String)
}
