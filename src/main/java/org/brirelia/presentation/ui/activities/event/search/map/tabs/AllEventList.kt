package org.brirelia.presentation.ui.activities.event.search.map.tabs

/**
 * The viewer that holds all events, the only one that takes searches.
 */
interface AllEventList : IEventViewer
