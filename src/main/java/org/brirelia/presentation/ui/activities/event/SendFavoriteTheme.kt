/*
 * Callback that sends a favourite request for one speaker theme.
 */
package org.brirelia.presentation.ui.activities.event

import org.brirelia.presentation.ui.schedule.api.ScheduleEvents

interface SendFavoriteTheme {
    fun sendRequest(theme: ScheduleEvents)
}
