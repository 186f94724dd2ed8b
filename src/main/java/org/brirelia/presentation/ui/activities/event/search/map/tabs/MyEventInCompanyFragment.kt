/*
 * Home event list fixed to TypeOfEventList.COMPANY_MY; unlike CompanyEventFragment it is not an
 * AllEventList.
 */
package org.brirelia.presentation.ui.activities.event.search.map.tabs

import org.brirelia.presentation.ui.features.events.entity.TypeOfEventList

class MyEventInCompanyFragment : HomeEventListFragment() {

    override val typeOfList = TypeOfEventList.COMPANY_MY

    companion object {
        fun newInstance() = MyEventInCompanyFragment()
    }
}
