/*
 * Base of presenter-driven screens. A subclass names its layout, supplies its presenter and a
 * scope name, and does its setup in initView, which runs after inflation, so view is already set
 * there.
 */
package org.brirelia.presentation.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Inflates contentView and calls initView once the view exists.
 */
abstract class BaseFragment<P : BasePresenter<*>> : Fragment() {

    abstract val contentView: Int
    abstract val presenter: P
    abstract var scope: String

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * attachToRoot is false because the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(contentView, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
    }

    open fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
