/*
 * Wires the about screen to its injected presenter and shows the text the presenter sends back.
 * AboutActivity hosts it, so the launching Intent's extras become its arguments.
 */
package org.brirelia.presentation.ui.features.about.impl

import android.os.Bundle
import android.widget.TextView
import org.brirelia.R
import org.brirelia.presentation.ui.activities.main.FragmentHostActivity
import org.brirelia.presentation.ui.base.BaseFragment
import org.brirelia.presentation.ui.features.about.AboutPresenter
import org.brirelia.presentation.ui.features.about.AboutView
import org.koin.android.ext.android.inject

/**
 * The about page: the content handed under "content", else the about text from the backend.
 */
class AboutFragment : BaseFragment<AboutPresenter>(), AboutView {

    override val contentView: Int
        get() = R.layout.fragment_about
    override val presenter: AboutPresenter by inject()
    override var scope: String = "about_scope"

    override fun initView(savedInstanceState: Bundle?) {
        presenter.view = this
        // A missing content argument is passed on as empty; the presenter decides what to show
        // then.
        presenter.onStart(arguments?.getString("content") ?: "")
    }

    override fun showDescription(description: String) {
        // Uses view!!, so the presenter may call this only while the view exists.
        view!!.findViewById<TextView>(R.id.description).text = description
    }
}

/**
 * Hosts AboutFragment; a content extra on the Intent reaches it as its argument.
 */
class AboutActivity : FragmentHostActivity() {
    override fun createFragment() = AboutFragment()
}
