/*
 * Writes the given Element through DatabaseHelper when run, inserting it or updating the row with
 * the same id.
 */
package org.brirelia.presentation.features.schedule.old

import android.app.Activity
import org.brirelia.data.entity.schedule.Element
import org.brirelia.presentation.ui.db.DatabaseHelper

/**
 * Saves the session with its favourite flag.
 */
class ScheduleFavoriteSaveRunnable(private val activity: Activity, private val element: Element) : Runnable {

    override fun run() = DatabaseHelper.createOrUpdate(activity, Element::class.java, element)
}
