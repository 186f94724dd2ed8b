package org.brirelia.presentation.ui.activities.login

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import org.brirelia.R

/**
 * Tells a user who is not logged in to log in first; listener, when given, is the snackbar's action.
 */
object RegisterSnackBar {

    @JvmStatic
    fun showSnackbar(view: View, context: Context, listener: View.OnClickListener?) {
        val snackbar = Snackbar.make(view, context.getString(R.string.register_to_continue), Snackbar.LENGTH_LONG)
        // Without a listener the snackbar has no action button and shows only its text.
        if (listener != null) snackbar.setAction(R.string.register, listener)
        snackbar.show()
    }
}
