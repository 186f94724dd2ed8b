package org.brirelia.presentation.ui.features.meetings.adapter.item.impl.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the meeting rows. release does nothing unless a row overrides it.
 */
abstract class MeetingsPageListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Drops what bind took on, before the row is reused.
     */
    open fun release() {
    }
}
