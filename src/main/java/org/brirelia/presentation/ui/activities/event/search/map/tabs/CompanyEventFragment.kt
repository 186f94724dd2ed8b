/*
 * Home event list fixed to TypeOfEventList.COMPANY_ALL, which it hands to the presenter;
 * newInstance builds it with no arguments.
 */
package org.brirelia.presentation.ui.activities.event.search.map.tabs

import org.brirelia.presentation.ui.features.events.entity.TypeOfEventList

class CompanyEventFragment : HomeEventListFragment(), AllEventList {

    override val typeOfList = TypeOfEventList.COMPANY_ALL

    companion object {
        fun newInstance() = CompanyEventFragment()
    }
}
