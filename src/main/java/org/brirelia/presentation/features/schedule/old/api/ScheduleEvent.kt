package org.brirelia.presentation.features.schedule.old.api

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A speaker theme's favourite flag, kept under its schedule id.
 */
@DatabaseTable(tableName = "schedule_events")
class ScheduleEvent {
    /**
     * The schedule id is the primary key, so each session has one flag row.
     */
    @DatabaseField(id = true)
    var scheduleId: Long = 0

    @DatabaseField
    var favorite: Int = 0
}
