/*
 * Background thread that marks each given event as the user's own, inserts it through an OrmLite
 * DAO unless a matching row already exists, and then hands the same list to a listener on the
 * activity's UI thread. run opens the database helper, saves every event, releases the helper and
 * only then posts the result. The context is read through a weak reference, and if that has been
 * cleared nothing is saved or reported.
 */
package org.brirelia.presentation.ui.event.utils

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.j256.ormlite.dao.Dao
import java.lang.ref.WeakReference
import java.sql.SQLException
import org.brirelia.presentation.ui.activities.event.fragment.entity.Event
import org.brirelia.presentation.ui.db.DatabaseHelper
import org.brirelia.presentation.ui.utils.L

/**
 * Save all events in db
 */
class SaveMyEventsThread : Thread {

    private var mResultListener: ParseEventResultRunnable.ShowResultListener
    private val mContextWeakReference: WeakReference<Context>
    private val events: List<Event>
    private var eventsOne: List<Event>? = null
    private val activity: Activity
    private val isFromCache: Boolean

    constructor(activity: Activity, events: List<Event>, mResultListener: ParseEventResultRunnable.ShowResultListener,
                isFromCache: Boolean) {
        this.activity = activity
        this.events = events
        this.mResultListener = mResultListener
        mContextWeakReference = WeakReference(activity)
        this.isFromCache = isFromCache
    }

    override fun run() {
        super.run()
        try {
            val context = mContextWeakReference.get()
            if (context != null) {
                // A SQLException from getHelper or getDao jumps to the catch below, so the
                // listener is not called in that case.
                val helper = OpenHelperManager.getHelper(context,
                        DatabaseHelper::class.java)
                val eventDao: Dao<Event, Long> = helper.getDao(Event::class.java)
                saveEvents(context, eventDao)
                OpenHelperManager.releaseHelper()
                showResults(context)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    private fun showResults(context: Context) {
        activity.runOnUiThread {
            mResultListener.showResult(events, isFromCache)
        }
    }

    private fun saveEvents(context: Context, eventDao: Dao<Event, Long>) {
        for (event in events) {
            createEvent(event, eventDao)
        }
    }

    /**
     * Each event gets my = true before the insert, so the list later passed to the listener
     * carries that flag. Failures are logged per event and the loop goes on, so one bad row does
     * not stop the rest.
     */
    private fun createEvent(eventInput: Event, dao: Dao<Event, Long>) {
        eventInput.my = true
        try {
            dao.createIfNotExists(eventInput)
        } catch (e: SQLException) {
            L.e(e.toString())
        } catch (e: SQLiteConstraintException) {
            L.e(e.toString())
        }

    }
}
