/*
 * Subclasses name the fragment in createFragment, and onCreate places it over the whole content
 * area.
 */
package org.brirelia.presentation.ui.activities.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Puts one fragment on screen, with the Intent's extras as its arguments.
 */
abstract class FragmentHostActivity : AppCompatActivity() {

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the earlier
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = createFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
