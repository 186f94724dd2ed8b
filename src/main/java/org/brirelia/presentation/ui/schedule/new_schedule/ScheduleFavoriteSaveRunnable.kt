/*
 * Passes the given schedule event to DatabaseHelper.createOrUpdate when run. Because it is a
 * Runnable, the database write happens on whichever thread executes it.
 */
package org.brirelia.presentation.ui.schedule.new_schedule

import android.content.Context
import org.brirelia.presentation.features.schedule.old.api.ScheduleEvent
import org.brirelia.presentation.ui.db.DatabaseHelper

/**
 * Saves a theme's favourite flag under its schedule id.
 */
class ScheduleFavoriteSaveRunnable(private val context: Context, private val scheduleEvent: ScheduleEvent) : Runnable {

    override fun run() = DatabaseHelper.createOrUpdate(context, ScheduleEvent::class.java, scheduleEvent)
}
