/*
 * Builds two Retrofit instances once, the first time the object is used, each with its own
 * OkHttpClient from makeOkHttpClient. Every client runs a logging interceptor and then a header
 * interceptor. The header interceptor calls getHeaders on each request, so the token is read from
 * AppPreferences per call rather than fixed when the client is built. Both instances parse JSON
 * with Gson and adapt RxJava2 return types; only the first also adapts coroutine types.
 */
package org.brirelia.data.net

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.brirelia.BuildConfig
import org.brirelia.presentation.ui.AppPreferences
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {

    /**
     * Property initializers and init blocks run in declaration order, so this instance is built
     * before retrofitV3. With both adapters registered, its service interfaces may return Deferred
     * or RxJava2 types.
     */
    val retrofit: Retrofit = run {
        val baseUrl = "https://events-backend.example/api/"

        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(makeOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Assigned only in the init block below. It has no coroutine adapter, so services built from
     * it can return only Call or RxJava2 types.
     */
    val retrofitV3: Retrofit

    init {
        val baseUrlV3 = "https://api2.example/api/v3/"

        retrofitV3 = Retrofit.Builder()
            .baseUrl(baseUrlV3)
            .client(makeOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Each call creates a separate client, so the two Retrofit instances share no connection pool.
     * Application interceptors run in the order they are added. The logging interceptor therefore
     * sees the request before the header interceptor changes it. Connect, read and write timeouts
     * are all set to 36 seconds.
     */
    private fun makeOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(makeLoggingInterceptor())
        builder.addInterceptor(makeAuthInterceptor())
        builder.connectTimeout(36, TimeUnit.SECONDS)
        builder.readTimeout(36, TimeUnit.SECONDS)
        builder.writeTimeout(36, TimeUnit.SECONDS)
        return builder.build()
    }

    private fun makeLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // A debug build logs full request and response bodies for every call; a release build logs
        // nothing.
        interceptor.setLevel(if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        return interceptor
    }

    // Attaches the request headers from getHeaders() to every call
    private fun makeAuthInterceptor() = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // headers() replaces every header already on the request, including any set by service
            // annotations, with the set from getHeaders().
            val request = chain.request().newBuilder()
                .headers(getHeaders())
                .build()
            return chain.proceed(request)
        }
    }

    /**
     * A null, empty or whitespace-only token selects the header set without a token. Any other
     * token is sent together with offsetTime. Using set() means a later pair with the same name
     * replaces an earlier one. For example, two pairs named "A" leave only the second value.
     */
    internal fun getHeaders(): Headers {
        val token: String? = AppPreferences.getToken()
        // A fixed string, "80", used only when a token is present.
        val offsetTime = 80.toString()
        val headers = if (token.isNullOrBlank()) {
            RequestUtilsOptions.getRequestHeaders()
        } else {
            RequestUtilsOptions.getRequestHeadersWithToken(token, offsetTime)
        }
        val builder = Headers.Builder()
        for ((first, second) in headers) {
            builder.set(first, second)
        }
        return builder.build()
    }

}
