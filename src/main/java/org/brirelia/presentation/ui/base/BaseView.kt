/*
 * The least any presenter's view offers: showing a short text message.
 */
package org.brirelia.presentation.ui.base

interface BaseView {
    fun showToast(message: String)
}
