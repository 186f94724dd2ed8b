/*
 * Row for the QR page of meetings. It shows the other person's avatar, name and company with the
 * meeting's time, event and place, and opens their profile when the card is tapped. Rows come only
 * from newInstance, which inflates the QR layout.
 */
package org.brirelia.presentation.ui.features.meetings.adapter.item.impl.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.brirelia.R
import org.brirelia.presentation.ui.features.meetings.MeetingsContract
import org.brirelia.presentation.ui.taxi.view.RoundedImageView
import org.brirelia.presentation.ui.utils.PicassoLoader

class MeetingsPageListQrViewHolder private constructor(view: View) : MeetingsPageListViewHolder(view) {

    fun bind(
        model: MeetingsContract.IMeetingViewModel,
        profileClickBlock: (MeetingsContract.IMeetingUserViewModel) -> Unit
    ) {
        val user = model.user
        PicassoLoader.loadBigAvatar(itemView.findViewById<RoundedImageView>(R.id.profileAvatar), user.image, user.name, "", -1)
        itemView.findViewById<TextView>(R.id.profileName).text = user.name
        itemView.findViewById<TextView>(R.id.profileCompany).text = user.company
        itemView.findViewById<TextView>(R.id.textAppointmentTime).text = model.time
        itemView.findViewById<TextView>(R.id.textAppointmentEventName).text = model.eventName
        itemView.findViewById<TextView>(R.id.textAppointmentPlace).text = model.location
        // The listener is replaced on every bind, so a reused row opens the profile from the
        // meeting bound last.
        itemView.findViewById<View>(R.id.profileCardContent).setOnClickListener { profileClickBlock(user) }
    }

    companion object {

        /**
         * attachToRoot is false: RecyclerView attaches the row itself, and parent only supplies
         * layout params.
         */
        fun newInstance(parent: ViewGroup): MeetingsPageListQrViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_meeting_page_list_qr, parent, false)
            return MeetingsPageListQrViewHolder(view)
        }
    }
}
