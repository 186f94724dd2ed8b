/*
 * Carries the about text as description, which may be null.
 */
package org.brirelia.data.entity.about

class AboutResponse(val description: String? = null)
