/*
 * Presenter for the about screen, typed to AboutView.
 */
package org.brirelia.presentation.ui.features.about

import org.brirelia.presentation.ui.base.BasePresenter

interface AboutPresenter : BasePresenter<AboutView>
