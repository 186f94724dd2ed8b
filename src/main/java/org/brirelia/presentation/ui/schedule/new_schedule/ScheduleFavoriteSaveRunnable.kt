package org.brirelia.presentation.ui.schedule.new_schedule

import android.content.Context
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.j256.ormlite.dao.Dao
import org.brirelia.presentation.features.schedule.old.api.ScheduleEvent
import org.brirelia.presentation.ui.db.DatabaseHelper

/**
 * Saves a theme's favourite flag under its schedule id.
 */
class ScheduleFavoriteSaveRunnable(private val context: Context, private val scheduleEvent: ScheduleEvent) : Runnable {

    override fun run() {
        val helper = OpenHelperManager.getHelper(context, DatabaseHelper::class.java)
        try {
            helper.getDao<Dao<ScheduleEvent, Long>, ScheduleEvent>(ScheduleEvent::class.java).createOrUpdate(scheduleEvent)
        } finally {
            OpenHelperManager.releaseHelper()
        }
    }
}
