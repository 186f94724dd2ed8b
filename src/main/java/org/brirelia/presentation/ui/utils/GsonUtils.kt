/*
 * Shares one Gson instance, which is thread-safe to reuse.
 */
package org.brirelia.presentation.ui.utils

import com.google.gson.Gson

object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
