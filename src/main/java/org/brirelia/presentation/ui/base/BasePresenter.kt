/*
 * Presenter contract: holds its view and starts with an optional content string.
 */
package org.brirelia.presentation.ui.base

interface BasePresenter<V : BaseView> {
    var view: V
    fun onStart(content: String = "")
}
