/*
 * Two layers for fetching the about text for an app id and language. Callers use AboutRepository,
 * while AboutService is the Retrofit GET on about behind it.
 */
package org.brirelia.presentation.ui.features.about

import kotlinx.coroutines.Deferred
import org.brirelia.data.dto.DataResponse
import org.brirelia.data.entity.about.AboutResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AboutRepository {
    fun getAbout(appId: Int, lang: String): Deferred<Response<DataResponse<AboutResponse>>>
}

interface AboutService {
    @GET("about")
    fun getAbout(@Query("app_id") appId: Int, @Query("lang") lang: String): Deferred<Response<DataResponse<AboutResponse>>>
}
