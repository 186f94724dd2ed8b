/*
 * Lists a speaker's schedule themes, each row with its title and a star showing whether it is a
 * favourite. Tapping the star passes the theme to the SendFavoriteTheme callback. The adapter
 * changes neither the list nor the star, so a new look needs the owner to update the theme and
 * rebind the row.
 */
package org.brirelia.presentation.ui.activities.event.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.brirelia.R
import org.brirelia.presentation.ui.activities.event.SendFavoriteTheme
import org.brirelia.presentation.ui.schedule.api.ScheduleEvents

/**
 * A speaker's themes; the star sends the theme's favourite request.
 */
class SpeakerThemesListAdapter(
    private val context: Context,
    private val themes: List<ScheduleEvents>,
    private val sendFavoriteTheme: SendFavoriteTheme
) : RecyclerView.Adapter<SpeakerThemesListAdapter.ThemeHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ThemeHolder(LayoutInflater.from(context).inflate(R.layout.speaker_theme_item, parent, false))

    override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
        val theme = themes[position]
        holder.title.text = theme.title
        // The star picks one of two drawables from isFavorite on every bind, so a reused row never
        // keeps an old star.
        holder.star.setImageResource(if (theme.isFavorite) R.drawable.ic_star_favorite else R.drawable.ic_not_favorite_star)
        holder.star.setOnClickListener { sendFavoriteTheme.sendRequest(theme) }
    }

    override fun getItemCount() = themes.size

    class ThemeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val star: ImageView = view.findViewById(R.id.star)
    }
}
