/*
 * Two activities, each hosting one fragment through FragmentHostActivity: speaker details and a
 * full image.
 */
package org.brirelia.presentation.ui.activities.event.fragment

import org.brirelia.presentation.ui.activities.main.FragmentHostActivity

class EventSpeakerDetailsActivity : FragmentHostActivity() {
    override fun createFragment() = EventSpeakerDetails()
}

class ImageFragmentActivity : FragmentHostActivity() {
    override fun createFragment() = ImageFragment()
}
