/*
 * Shows one declined meeting: the other person's profile card, the time, the event, an optional
 * place, a line saying who declined, and message, call and edit buttons. newInstance inflates the
 * layout and fixes declinedByMe for the holder's life. The adapter then calls bind for each row
 * shown, which rewrites every view and replaces every click listener with ones that capture the
 * current model and user.
 */
package org.brirelia.presentation.ui.features.meetings.adapter.item.impl.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import org.brirelia.R
import org.brirelia.presentation.ui.features.meetings.MeetingsContract
import org.brirelia.presentation.ui.taxi.view.RoundedImageView
import org.brirelia.presentation.ui.utils.PicassoLoader

/**
 * declinedByMe comes from the adapter's view type, so a holder is only rebound with models of the
 * same declined variant.
 */
class MeetingsPageListDeclinedViewHolder private constructor(view: View, private val declinedByMe: Boolean) :
    MeetingsPageListViewHolder(view) {

    companion object {
        fun newInstance(parent: ViewGroup, byMe: Boolean): MeetingsPageListDeclinedViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_meeting_page_list_declined, parent, false)

            return MeetingsPageListDeclinedViewHolder(view, byMe)
        }
    }

    fun bind(
        model: MeetingsContract.IMeetingViewModel,
        profileClickBlock: ((MeetingsContract.IMeetingUserViewModel) -> Unit),
        messageClickBlock: ((MeetingsContract.IMeetingUserViewModel) -> Unit),
        callClickBlock: ((MeetingsContract.IMeetingUserViewModel) -> Unit),
        editClickBlock: ((MeetingsContract.IMeetingViewModel) -> Unit)
    ) {
        // The message listener uses this value read at bind time, while the profile and call
        // listeners read model.user again on click.
        val user = model.user


        itemView.findViewById<RoundedImageView>(R.id.profileAvatar).apply {
            PicassoLoader.loadBigAvatar(this, user.image, user.name, "", -1)
        }

        itemView.findViewById<TextView>(R.id.profileName).text = user.name
        itemView.findViewById<TextView>(R.id.profileCity).text = user.city
        itemView.findViewById<TextView>(R.id.profileCompany).text = user.company
        itemView.findViewById<TextView>(R.id.profileCompanyPosition).text = user.position

        // Both branches set visibility because holders are reused; without the VISIBLE branch, a
        // row with a status would stay hidden after a row without one.
        if (user.status.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.profileStatus).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.profileStatus).text = user.status
        } else {
            itemView.findViewById<TextView>(R.id.profileStatus).visibility = View.GONE
        }

        itemView.findViewById<ConstraintLayout>(R.id.profileCardContent).setOnClickListener {
            profileClickBlock(model.user)
        }

        itemView.findViewById<TextView>(R.id.textAppointmentTime).text = model.time
        itemView.findViewById<TextView>(R.id.textAppointmentEventName).text = model.eventName

        // Same reuse rule: an empty location hides the whole location row, and a non-empty one
        // shows it and fills in the place.
        if (model.location.isEmpty()) {
            itemView.findViewById<LinearLayout>(R.id.layoutAppointmentLocation).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.layoutAppointmentLocation).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.textAppointmentPlace).text = model.location

        }

        // The text depends only on the flag set at construction, not on the model.
        itemView.findViewById<TextView>(R.id.textCancelledMessage)
            .setText(if (declinedByMe) R.string.meeting_declined_by_me else R.string.meeting_declined_by_user)

        // Users who can't be messaged directly get an info or add-contact dialog first
        itemView.findViewById<AppCompatImageButton>(R.id.buttonMessage).setOnClickListener {
            // With anonymous, requests and contact all false, the info dialog opens. With requests
            // allowed but not in contacts, the add dialog opens and receives messageClickBlock.
            // Anything else messages directly, for example being in contacts, or anonymous allowed
            // without requests.
            if (!user.org_allow_anonymously && !user.org_allow_requests && !user.in_contacts) {
                CustomDialog(
                    itemView.context,
                    profileClickBlock
                ).show(
                    MeetingsDialogUserInfo(
                        user,
                        model
                    )
                )
            } else if (user.org_allow_requests && !user.in_contacts) {
                CustomDialog(
                    itemView.context,
                    profileClickBlock
                ).show(
                    MeetingsDialogAddUser(
                        user,
                        model,
                        messageClickBlock
                    )
                )
            } else {
                messageClickBlock(user)
            }
        }

        itemView.findViewById<AppCompatImageButton>(R.id.buttonCall).setOnClickListener {
            callClickBlock(model.user)
        }

        // Edit passes the whole meeting rather than the user.
        itemView.findViewById<AppCompatButton>(R.id.buttonEdit).setOnClickListener {
            editClickBlock(model)
        }
    }

}
