/*
 * Presenter for the about screen that either shows supplied content directly or fetches the
 * description for the user's preferred language from the repository. It then shows that
 * description or a toast.
 */
package org.brirelia.presentation.ui.features.about.impl

import org.brirelia.data.dto.DataResponse
import org.brirelia.data.entity.about.AboutResponse
import org.brirelia.data.net.ResponseListener
import org.brirelia.presentation.ui.AppPreferences
import org.brirelia.presentation.ui.base.BasePresenterImpl
import org.brirelia.presentation.ui.features.about.AboutPresenter
import org.brirelia.presentation.ui.features.about.AboutRepository
import org.brirelia.presentation.ui.features.about.AboutView
import ru.terrakok.cicerone.Router

class AboutPresenterImpl(
        router: Router,
        private val repository: AboutRepository
) : BasePresenterImpl<AboutView>(router), AboutPresenter {

    override lateinit var view: AboutView

    /**
     * Blank content, whether empty or whitespace only, triggers a network load; anything else is
     * shown as is.
     */
    override fun onStart(content: String) {
        if (content.isBlank()) {
            loadAboutData()
        } else {
            view.showDescription(content)
        }
    }

    private fun loadAboutData() {
        // The app id passed is a fixed literal, and the language is read from preferences at each
        // call.
        handleRequest(80, AppPreferences.userPrefLanguage)
    }

    private fun handleRequest(appId: Int, lang: String) {
        handleRequest(
                repository.getAbout(appId, lang),
                handleResponse()
        )
    }

    /**
     * On success data must be non-null or the !! throws. A null or blank description shows an
     * "Empty response" toast instead of an empty text, and errors show their message as a toast.
     */
    private fun handleResponse(): ResponseListener<DataResponse<AboutResponse>> {
        return object : ResponseListener<DataResponse<AboutResponse>> {
            override fun onSuccess(body: DataResponse<AboutResponse>) {
                val description = body.data!!.description
                if (description.isNullOrBlank()) {
                    view.showToast("Empty response")
                } else {
                    view.showDescription(description)
                }
            }

            override fun onError(error: String) {
                view.showToast(error)
            }
        }
    }
}
