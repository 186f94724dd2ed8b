package org.brirelia.presentation.ui.features.meetings.adapter.item.impl.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.view_holder_meeting_page_list_invite.view.*

import org.brirelia.R
import org.brirelia.presentation.ui.features.meetings.MeetingsContract
import org.brirelia.presentation.ui.utils.PicassoLoader

class MeetingsPageListInviteViewHolder private constructor(view: View) :
    MeetingsPageListViewHolder(view) {

    fun bind(
        model: MeetingsContract.IMeetingReceivedViewModel,
        profileClickBlock: (MeetingsContract.IMeetingUserViewModel) -> Unit,
        acceptBlock: (MeetingsContract.IMeetingReceivedViewModel) -> Unit,
        declineBlock: (MeetingsContract.IMeetingReceivedViewModel) -> Unit,
    ) {
        val user = model.user
        itemView.apply {
            PicassoLoader.loadBigAvatar(
                profileAvatar,
                user.image,
                user.name,
                "",
                -1
            )

            profileName.text = user.name
            profileCity.text = user.city
            profileCompany.text = user.company
            profileCompanyPosition.text = user.position

            if (user.status.isNotEmpty()) {
                profileStatus.visibility = View.VISIBLE
                profileStatus.text = user.status
            } else {
                profileStatus.visibility = View.GONE
            }

            profileCardContent.setOnClickListener {
                profileClickBlock.invoke(user)
            }

            textAppointmentTime.text = model.time
            textAppointmentEventName.text = model.eventName

            if (model.location.isEmpty()) {
                layoutAppointmentLocation.visibility = View.GONE
            } else {
                layoutAppointmentLocation.apply {
                    visibility = View.VISIBLE
                    textAppointmentPlace.text = model.location
                }
            }

            if (model.message.isEmpty()) {
                textMessage.visibility = View.GONE
            } else {
                textMessage.apply {
                    visibility = View.VISIBLE
                    text = model.message
                }
            }

            buttonConfirm.setOnClickListener {
                acceptBlock.invoke(model)
            }

            buttonReject.setOnClickListener {
                declineBlock.invoke(model)
            }
        }
    }

    companion object {

        fun newInstance(parent: ViewGroup): MeetingsPageListInviteViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.view_holder_meeting_page_list_invite, parent, false)
            return MeetingsPageListInviteViewHolder(view)
        }
    }
}
