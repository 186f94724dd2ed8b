package org.brirelia.presentation.ui.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A new formatter on each call, since SimpleDateFormat is not thread-safe.
 */
object DateFormatUtil {

    @JvmStatic
    fun getYyyyMmDdDateFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    @JvmStatic
    fun getDdMmmDateFormat() = SimpleDateFormat("dd MMM", Locale.getDefault())

    @JvmStatic
    fun getHhMmDateFormat() = SimpleDateFormat("HH:mm", Locale.getDefault())
}
