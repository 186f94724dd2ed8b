/*
 * A LinearLayout subclass that adds nothing; it inflates from XML attributes.
 */
package org.brirelia.presentation.ui.people

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ProfileLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
