package org.brirelia.presentation.ui.features.search.entity

/**
 * Search filters; a null one is left out. Dates are yyyy-MM-dd.
 */
data class SearchParameters(
    val title: String? = null,
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val cityId: Int? = null,
    val categoryList: List<Int>? = null
)
