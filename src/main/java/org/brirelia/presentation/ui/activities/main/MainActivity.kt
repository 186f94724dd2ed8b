/*
 * Hosts the fragment from BaseTabEventsFragment.newInstance, with this Intent's extras as its
 * arguments.
 */
package org.brirelia.presentation.ui.activities.main

import org.brirelia.presentation.ui.activities.event.search.map.tabs.BaseTabEventsFragment

class MainActivity : FragmentHostActivity() {
    override fun createFragment() = BaseTabEventsFragment.newInstance()
}
