/*
 * Builds a JSON body for a request, or null when there is none.
 */
package org.brirelia.presentation.ui.hotels

import org.json.JSONObject

interface IRequest {
    fun build(): JSONObject?
}
