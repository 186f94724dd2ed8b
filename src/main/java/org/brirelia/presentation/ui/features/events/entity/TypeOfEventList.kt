/*
 * Chooses which repository call EventsPresenterImpl makes when loading events.
 */
package org.brirelia.presentation.ui.features.events.entity

enum class TypeOfEventList {

    MY,
    ALL,
    FRIENDS,
    SEARCH,
    COMPANY_MY,
    COMPANY_ALL
}
