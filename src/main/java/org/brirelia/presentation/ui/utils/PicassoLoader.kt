package org.brirelia.presentation.ui.utils

import android.widget.ImageView
import com.squareup.picasso.Picasso
import org.brirelia.R

object PicassoLoader {

    /**
     * Loads the avatar from url, or shows placeholder (the default avatar when -1) when there is
     * none; name and surname are not drawn.
     */
    fun loadBigAvatar(view: ImageView, url: String, name: String, surname: String, placeholder: Int) {
        // -1 picks the default avatar; any other value is used as a drawable id.
        val fallback = if (placeholder == -1) R.drawable.default_avatar else placeholder
        if (url.isEmpty()) {
            // Cancel first so a load started earlier into a reused view cannot land over the
            // fallback.
            Picasso.get().cancelRequest(view)
            view.setImageResource(fallback)
        } else {
            Picasso.get().load(url).placeholder(fallback).error(fallback).into(view)
        }
    }
}
