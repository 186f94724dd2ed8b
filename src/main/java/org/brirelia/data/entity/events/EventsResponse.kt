/*
 * Holds the list of events from the backend; the list may be null.
 */
package org.brirelia.data.entity.events

class EventsResponse(val events: List<Event>? = null)
