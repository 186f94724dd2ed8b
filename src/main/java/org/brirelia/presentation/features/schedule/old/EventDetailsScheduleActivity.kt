/*
 * Hosts EventDetailsScheduleFragment, built from the launching Intent's event, day and session ids
 * and its Element. A missing id extra becomes 0, and a missing element_data becomes null.
 */
package org.brirelia.presentation.features.schedule.old

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import org.brirelia.R

/**
 * Shows the schedule session (Element under "element_data") that its Intent carries, with the
 * favourite star in its toolbar.
 */
class EventDetailsScheduleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_details_schedule)
        // After recreation the fragment manager restores the fragment it already holds, so a new
        // one is added only on first creation.
        if (savedInstanceState == null) {
            val fragment = EventDetailsScheduleFragment.newInstance(
                intent.getLongExtra("eventId", 0), intent.getLongExtra("dayId", 0),
                intent.getLongExtra("id", 0), intent.getParcelableExtra("element_data")
            )
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    fun getFavoriteImageView(): ImageView = findViewById(R.id.favoriteImageView)
}
