/*
 * Writes debug and error log lines under one fixed tag.
 */
package org.brirelia.presentation.ui.utils

import android.util.Log

object L {
    private const val TAG = "brirelia"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
