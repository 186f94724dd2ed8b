package org.brirelia.presentation.ui.activities.event.async.query

import org.brirelia.presentation.ui.activities.event.fragment.entity.Event

/**
 * A set of events handed to the home pages to show.
 */
class EventBuffer(val events: List<Event>)
