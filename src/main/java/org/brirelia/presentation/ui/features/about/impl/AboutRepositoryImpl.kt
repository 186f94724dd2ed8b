/*
 * Passes about requests straight to the Retrofit service and returns its Deferred response
 * unchanged.
 */
package org.brirelia.presentation.ui.features.about.impl

import org.brirelia.presentation.ui.features.about.AboutRepository
import org.brirelia.presentation.ui.features.about.AboutService

class AboutRepositoryImpl(private val service: AboutService) : AboutRepository {
    override fun getAbout(appId: Int, lang: String) = service.getAbout(appId, lang)
}
