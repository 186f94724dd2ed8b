/*
 * Holds a reply's payload under data, null when the reply lacks it.
 */
package org.brirelia.data.dto

class DataResponse<T>(val data: T? = null)
