package org.brirelia.data.net

import org.brirelia.BuildConfig

/**
 * The header name/value pairs that every backend call carries.
 */
object RequestUtilsOptions {

    /**
     * Every call carries these two; APP-VERSION follows the build's version name.
     */
    fun getRequestHeaders(): List<Pair<String, String>> =
        listOf("APP-ID" to "80", "APP-VERSION" to BuildConfig.VERSION_NAME)

    /**
     * Four pairs: the token and offset first, then the two common headers.
     */
    fun getRequestHeadersWithToken(token: String, offsetTime: String): List<Pair<String, String>> =
        listOf("USER-AUTH" to token, "OFFSET-TIME" to offsetTime) + getRequestHeaders()

    /**
     * RetrofitFactory's headers as a map, for the Volley requests.
     */
    fun getVolleyHeaders(): MutableMap<String, String> =
        RetrofitFactory.getHeaders().let { headers -> headers.names().associateWithTo(HashMap()) { headers[it]!! } }
}
