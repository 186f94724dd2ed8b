/*
 * Lets the about presenter put the description text on screen.
 */
package org.brirelia.presentation.ui.features.about

import org.brirelia.presentation.ui.base.BaseView

interface AboutView : BaseView {
    fun showDescription(description: String)
}
