/*
 * Shows a session's speakers in a RecyclerView, each row with avatar, name and company. The list
 * starts empty and setSpeakerList replaces it whole. A row tap goes to the listener set through
 * setOnItemClickListener, if one is set.
 */
package org.brirelia.presentation.features.schedule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.brirelia.R
import org.brirelia.data.entity.schedule.Speaker
import org.brirelia.presentation.ui.utils.PicassoLoader

class ScheduleSpeakerAdapter(private val context: Context) :
    RecyclerView.Adapter<ScheduleSpeakerAdapter.SpeakerHolder>() {

    private var speakers: List<Speaker> = emptyList()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun itemClick(speaker: Speaker)
    }

    fun setSpeakerList(speakers: List<Speaker>) {
        this.speakers = speakers
        // Redraws every row, since the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SpeakerHolder(LayoutInflater.from(context).inflate(R.layout.schedule_speaker_item, parent, false))

    override fun onBindViewHolder(holder: SpeakerHolder, position: Int) {
        val speaker = speakers[position]
        // A missing avatar URL or name is passed on as an empty string, together with the
        // placeholder drawable.
        PicassoLoader.loadBigAvatar(holder.avatar, speaker.avatarUrl ?: "", speaker.name ?: "", "", R.drawable.ic_user_placeholder)
        holder.name.text = speaker.name
        holder.company.text = speaker.company
        // The listener is read at tap time, so one set after binding still receives taps.
        holder.itemView.setOnClickListener { listener?.itemClick(speaker) }
    }

    override fun getItemCount() = speakers.size

    class SpeakerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.icon)
        val name: TextView = view.findViewById(R.id.name)
        val company: TextView = view.findViewById(R.id.company)
    }
}
