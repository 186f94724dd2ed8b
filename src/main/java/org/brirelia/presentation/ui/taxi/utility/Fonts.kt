/*
 * Gives a TextView the light sans-serif system typeface in normal style.
 */
package org.brirelia.presentation.ui.taxi.utility

import android.graphics.Typeface
import android.widget.TextView

object Fonts {

    fun setFontRobotoLight(textView: TextView) {
        textView.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    }
}
