/*
 * Binds a list of Event items into profile event rows for a RecyclerView, loading each poster with
 * Picasso and printing each event's start date. Taps go to the OnEventItemClickListener, which has
 * to be set through setOnEventClickListener before any row is tapped, because a tap with none set
 * throws. The list is kept as passed in, so changes to it show only after the caller notifies the
 * adapter.
 */
package org.brirelia.presentation.ui.activities.profile.fragment

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.brirelia.R
import org.brirelia.presentation.ui.activities.event.fragment.entity.Event

class UserEventListAdapter(private val mContext: Context, models: List<Event>) :
    RecyclerView.Adapter<UserEventListAdapter.ProfileHolder>() {

    private val eventList: List<Event> = models
    private var onEventItemClickListener: OnEventItemClickListener? = null
    private var inflater: LayoutInflater? = null
    /**
     * Both patterns use the device's default locale and time zone, so month names follow the
     * device language.
     */
    private val dateFormat = SimpleDateFormat("dd MMMM, yyyy")
    private val dateFormatWithHours = SimpleDateFormat("H:mm, dd MMMM, yyyy")
    private var onClickListener: View.OnClickListener? = null

    interface OnEventItemClickListener {
        fun onEventItemClick(position: Int)
    }

    fun setOnEventClickListener(onEventItemClickListener: OnEventItemClickListener) {
        this.onEventItemClickListener = onEventItemClickListener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileHolder {
        val view: View = LayoutInflater.from(mContext)
            .inflate(R.layout.profile_user_events, parent, false)
        return ProfileHolder(view)
    }

    override fun onBindViewHolder(holder: ProfileHolder, position: Int) {
        loadImage(eventList[position].posterSmall, holder.poster)

        holder.eventName.text = eventList[position].name
        holder.eventPlace.text = eventList[position].address
        // startDate is in seconds; multiplying by 1000 gives the milliseconds that Date and
        // Calendar expect, so 1700000000 becomes 1700000000000.
        holder.eventDate.text = getDate(eventList[position].startDate * 1000)
        // Holders are recycled, so the event id is written onto the view again on every bind to
        // match the current position.
        holder.userHolder.tag = eventList[position].eventId

        // A new listener is attached on each bind and reports the position this holder was bound
        // at.
        holder.itemView.setOnClickListener {
            if (onEventItemClickListener == null) {
                throw NullPointerException()
            }
            onEventItemClickListener!!.onEventItemClick(position)
        }
    }

    private fun loadImage(url: String, imageView: ImageView) {
        // An empty url shows the default event logo instead of a poster.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(imageView)
        } else {
            // A recycled row's load of another poster must not land here afterwards.
            Picasso.get().cancelRequest(imageView)
            imageView.setImageResource(R.drawable.ic_event_logo)
        }
    }

    private fun getDate(timeInMillis: Long): String {
        return getDateFormat(timeInMillis).format(Date(timeInMillis))
    }

    // Dates at midnight are shown without the time of day
    private fun getDateFormat(dateMillis: Long): SimpleDateFormat {
        // The hour and minute are read in the device time zone. For example, 0:00 selects the
        // pattern without a time, while 0:30 selects dateFormatWithHours, which prints 0:30
        // because H has no leading zero.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateMillis
        return if (calendar[Calendar.HOUR_OF_DAY] == 0 && calendar[Calendar.MINUTE] == 0) dateFormat else dateFormatWithHours
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the view tree again.
     */
    inner class ProfileHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var poster: ImageView = itemView.findViewById(R.id.imageView1)
        var eventName: TextView = itemView.findViewById(R.id.textViewEventName)
        var eventPlace: TextView = itemView.findViewById(R.id.textViewEventPlace)
        var eventDate: TextView = itemView.findViewById(R.id.textViewEventDate)
        var userHolder: View = itemView.findViewById(R.id.eventListUserHolder)

    }

    override fun getItemCount(): Int {
        return eventList.size
    }

    fun setOnClickListener(onClickListener: View.OnClickListener) {
        this.onClickListener = onClickListener
    }

}
