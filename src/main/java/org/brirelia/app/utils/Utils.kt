package org.brirelia.app.utils

import android.content.Context
import android.content.Intent
import android.widget.Toast
import org.brirelia.presentation.ui.App

object Utils {

    fun showToast(text: String) {
        // Needs App.onCreate to have run first; App.instance is lateinit and throws until it is
        // set.
        Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Hands over to a screen this app does not hold: started only when something resolves the
     * intent (through start, when given), else a toast.
     */
    fun handOver(context: Context, intent: Intent, start: (Intent) -> Unit = context::startActivity) {
        // Checked first, because startActivity throws when nothing resolves the intent.
        if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
            start(intent)
        } else {
            Toast.makeText(context, "We are unable to found app to open this link", Toast.LENGTH_SHORT).show()
        }
    }
}
