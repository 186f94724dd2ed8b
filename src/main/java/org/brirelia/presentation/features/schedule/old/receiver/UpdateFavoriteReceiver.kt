/*
 * Forwards every broadcast it receives to one OnRefreshFragment listener; a later
 * setOnRefreshListener call replaces the earlier listener.
 */
package org.brirelia.presentation.features.schedule.old.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.brirelia.presentation.ui.activities.event.fragment.interfaces.OnRefreshFragment

/**
 * Tells its listener to refresh when a favourite changes elsewhere.
 */
class UpdateFavoriteReceiver : BroadcastReceiver() {

    private var listener: OnRefreshFragment? = null

    fun setOnRefreshListener(listener: OnRefreshFragment) {
        this.listener = listener
    }

    /**
     * The intent's action and extras are not read; before any listener is set, a broadcast does
     * nothing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        listener?.onRefresh()
    }

    companion object {
        const val ACTION_UPDATE = "org.brirelia.action.UPDATE_FAVORITE"
    }
}
