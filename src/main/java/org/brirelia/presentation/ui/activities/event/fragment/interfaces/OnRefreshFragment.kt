/*
 * Declares a single no-argument onRefresh callback for implementers to answer.
 */
package org.brirelia.presentation.ui.activities.event.fragment.interfaces

interface OnRefreshFragment {
    fun onRefresh()
}
