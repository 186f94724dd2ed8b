/*
 * ORMLite helper for the app's SQLite file at schema version 1, with tables for Event, Element and
 * ScheduleEvent. One list drives both table creation and, on upgrade, the drop and rebuild.
 * createOrUpdate borrows the shared helper, saves one row through that type's DAO, then releases
 * the helper.
 */
package org.brirelia.presentation.ui.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import org.brirelia.data.entity.schedule.Element
import org.brirelia.presentation.features.schedule.old.api.ScheduleEvent
import org.brirelia.presentation.ui.activities.event.fragment.entity.Event

class DatabaseHelper(context: Context) : OrmLiteSqliteOpenHelper(context, "brirelia.db", null, 1) {

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        // Creates each table in TABLES that does not exist yet.
        TABLES.forEach { TableUtils.createTableIfNotExists(connectionSource, it) }
    }

    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        // Any version change drops every table with its rows and rebuilds them empty; the true
        // flag ignores errors from a table that is already missing.
        TABLES.forEach { TableUtils.dropTable<Any, Any>(connectionSource, it as Class<Any>, true) }
        onCreate(database, connectionSource)
    }

    companion object {

        /**
         * Saves item, inserting it or updating the row under its id.
         */
        fun <T> createOrUpdate(context: Context, type: Class<T>, item: T) {
            // Each getHelper must be paired with releaseHelper; the finally block keeps that
            // pairing even when the save throws.
            val helper = OpenHelperManager.getHelper(context, DatabaseHelper::class.java)
            try {
                helper.getDao<Dao<T, Any>, T>(type).createOrUpdate(item)
            } finally {
                OpenHelperManager.releaseHelper()
            }
        }

        /**
         * onCreate runs only for a new database file, so an entity added here gets a table on
         * existing installs only through onUpgrade, which wipes every table.
         */
        private val TABLES: List<Class<*>> = listOf(Event::class.java, Element::class.java, ScheduleEvent::class.java)
    }
}
