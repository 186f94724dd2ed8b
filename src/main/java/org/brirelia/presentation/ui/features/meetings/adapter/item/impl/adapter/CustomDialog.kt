/*
 * Builds a meeting dialog from a MeetingsDialogContent. The content picks the layout and may wire
 * extra buttons, while CustomDialog fills in the shared name line, the meeting line and the
 * profile button. Each button dismisses the dialog before running its callback.
 */
package org.brirelia.presentation.ui.features.meetings.adapter.item.impl.adapter

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import org.brirelia.R
import org.brirelia.presentation.ui.features.meetings.MeetingsContract

/**
 * Shows a dialog about a meeting's other person, with a button to their profile.
 */
class CustomDialog(
    private val context: Context,
    private val profileClickBlock: (MeetingsContract.IMeetingUserViewModel) -> Unit
) {

    fun show(content: MeetingsDialogContent) {
        // Inflated with no parent, since the dialog supplies its own window.
        val view = LayoutInflater.from(context).inflate(content.layout, null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        view.findViewById<TextView>(R.id.dialogUserName).text = content.user.name
        // e.g. event name "Expo" at "10:30" shows "Expo, 10:30".
        view.findViewById<TextView>(R.id.dialogMeeting).text = "${content.model.eventName}, ${content.model.time}"
        view.findViewById<View>(R.id.dialogProfileButton).setOnClickListener {
            // Dismissed before the callback runs, so a screen opened by the callback does not sit
            // under an open dialog.
            dialog.dismiss()
            profileClickBlock(content.user)
        }
        // bind runs after the shared fields are set and before show, so a content's own buttons
        // can use the created dialog.
        content.bind(view, dialog)
        dialog.show()
    }
}

/**
 * Every layout given here must hold dialogUserName, dialogMeeting and dialogProfileButton, because
 * show looks them up without null checks.
 */
abstract class MeetingsDialogContent(
    val user: MeetingsContract.IMeetingUserViewModel,
    val model: MeetingsContract.IMeetingViewModel
) {
    abstract val layout: Int

    /**
     * Empty by default: a content with no extra buttons needs nothing more.
     */
    open fun bind(view: View, dialog: Dialog) {
    }
}

/**
 * The person takes no messages or requests from outside their contacts.
 */
class MeetingsDialogUserInfo(
    user: MeetingsContract.IMeetingUserViewModel,
    model: MeetingsContract.IMeetingViewModel
) : MeetingsDialogContent(user, model) {
    override val layout = R.layout.dialog_meetings_user_info
}

/**
 * The person takes contact requests: adding them goes on to the message.
 */
class MeetingsDialogAddUser(
    user: MeetingsContract.IMeetingUserViewModel,
    model: MeetingsContract.IMeetingViewModel,
    private val messageClickBlock: (MeetingsContract.IMeetingUserViewModel) -> Unit
) : MeetingsDialogContent(user, model) {
    override val layout = R.layout.dialog_meetings_add_user

    override fun bind(view: View, dialog: Dialog) {
        // dialog_meetings_add_user must contain dialogAddButton; the dialog is dismissed before
        // messageClickBlock gets the user.
        view.findViewById<View>(R.id.dialogAddButton).setOnClickListener {
            dialog.dismiss()
            messageClickBlock(user)
        }
    }
}
