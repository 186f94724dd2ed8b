package org.brirelia.presentation.ui.features.meetings.adapter.item.impl.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.view_holder_meeting_page_list_pending.view.*

import org.brirelia.R
import org.brirelia.presentation.ui.features.meetings.MeetingsContract
import org.brirelia.presentation.ui.utils.PicassoLoader

class MeetingsPageListPendingViewHolder private constructor(view: View) : MeetingsPageListViewHolder(view) {

    fun bind(
        model: MeetingsContract.IMeetingViewModel,
        profileClickBlock: (MeetingsContract.IMeetingUserViewModel) -> Unit,
        editClickBlock: (MeetingsContract.IMeetingViewModel) -> Unit,
        messageClickBlock: (MeetingsContract.IMeetingUserViewModel) -> Unit,
        callClickBlock: (MeetingsContract.IMeetingUserViewModel) -> Unit,
        cancelBlock: (MeetingsContract.IMeetingViewModel) -> Unit,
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
                profileClickBlock.invoke(model.user)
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

            buttonEdit.setOnClickListener {
                editClickBlock.invoke(model)
            }

            buttonMessage.setOnClickListener {
                messageClickBlock.invoke(model.user)
            }

            buttonCall.setOnClickListener {
                callClickBlock.invoke(model.user)
            }

            buttonCancel.setOnClickListener {
                cancelBlock.invoke(model)
            }
        }
    }

    override fun release() {
        itemView.apply {
            buttonCancel.setOnClickListener(null)
        }
    }

    companion object {

        fun newInstance(parent: ViewGroup): MeetingsPageListPendingViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.view_holder_meeting_page_list_pending, parent, false)
            return MeetingsPageListPendingViewHolder(view)
        }
    }
}
