package org.brirelia.presentation.features.schedule.old

import android.app.Activity
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.j256.ormlite.dao.Dao
import org.brirelia.data.entity.schedule.Element
import org.brirelia.presentation.ui.db.DatabaseHelper

/**
 * Saves the session with its favourite flag.
 */
class ScheduleFavoriteSaveRunnable(private val activity: Activity, private val element: Element) : Runnable {

    override fun run() {
        val helper = OpenHelperManager.getHelper(activity, DatabaseHelper::class.java)
        try {
            helper.getDao<Dao<Element, Long>, Element>(Element::class.java).createOrUpdate(element)
        } finally {
            OpenHelperManager.releaseHelper()
        }
    }
}
