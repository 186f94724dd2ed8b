/*
 * Feeds a list of meeting view models into a RecyclerView and picks one of four holder classes for
 * each row from the model's type. setItems fills the list. getItemViewType maps each model to a
 * type code, and onCreateViewHolder turns that code into a holder. onBindViewHolder then gives the
 * holder the model plus whichever of the seven callbacks its layout uses.
 */
package org.brirelia.presentation.ui.features.meetings.adapter.item.impl.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.brirelia.presentation.ui.features.meetings.MeetingsContract

/**
 * Callbacks are stored and passed unchanged to holders on every bind; meeting-level ones take the
 * whole model, user-level ones take a user.
 */
class MeetingsPageListAdapter(
    private val acceptBlock: ((MeetingsContract.IMeetingViewModel) -> Unit),
    private val declineBlock: ((MeetingsContract.IMeetingViewModel) -> Unit),
    private val cancelBlock: ((MeetingsContract.IMeetingViewModel) -> Unit),
    private val editClickBlock: ((MeetingsContract.IMeetingViewModel) -> Unit),
    private val profileClickBlock: ((MeetingsContract.IMeetingUserViewModel) -> Unit),
    private val messageClickBlock: ((MeetingsContract.IMeetingUserViewModel) -> Unit),
    private val callClickBlock: ((MeetingsContract.IMeetingUserViewModel) -> Unit)
) :
    RecyclerView.Adapter<MeetingsPageListViewHolder>() {

    /**
     * Adapter-owned list, filled only by setItems, so the positions the framework passes index
     * into it.
     */
    private val items = mutableListOf<MeetingsContract.IMeetingViewModel>()

    /**
     * The codes only need to be distinct; both declined codes build the same holder class,
     * differing only in its declinedByMe flag.
     */
    companion object {
        private const val TYPE_PENDING = 1
        private const val TYPE_INVITE = 2
        private const val TYPE_DECLINED_BY_ME = 3
        private const val TYPE_DECLINED_BY_PERSON = 4
        private const val TYPE_QR = 5
    }

    /**
     * Replaces everything instead of diffing, so going from 3 to 5 models redraws all 5 rows; an
     * empty list leaves zero rows.
     */
    fun setItems(models: List<MeetingsContract.IMeetingViewModel>) {
        items.clear()
        items.addAll(models)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val model = items[position]

        return when {
            // Branch order settles overlaps, so a model that is both confirmed and received gets
            // TYPE_PENDING; confirmed and sent share one layout, and unmatched models also fall
            // back to it.
            model is MeetingsContract.IMeetingConfirmedViewModel || model is MeetingsContract.IMeetingSentViewModel -> TYPE_PENDING
            model is MeetingsContract.IMeetingReceivedViewModel -> TYPE_INVITE
            model is MeetingsContract.IMeetingDeclinedByMeViewModel -> TYPE_DECLINED_BY_ME
            model is MeetingsContract.IMeetingDeclinedByPersonViewModel -> TYPE_DECLINED_BY_PERSON
            model is MeetingsContract.IQrMeetingViewModel -> TYPE_QR
            else -> TYPE_PENDING
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingsPageListViewHolder {
        return when (viewType) {
            TYPE_PENDING -> {
                MeetingsPageListPendingViewHolder.newInstance(parent)
            }
            TYPE_INVITE -> {
                MeetingsPageListInviteViewHolder.newInstance(parent)
            }
            TYPE_DECLINED_BY_ME -> {
                MeetingsPageListDeclinedViewHolder.newInstance(parent, true)
            }
            TYPE_DECLINED_BY_PERSON -> {
                MeetingsPageListDeclinedViewHolder.newInstance(parent, false)
            }
            TYPE_QR -> {
                MeetingsPageListQrViewHolder.newInstance(parent)
            }
            else -> {

                MeetingsPageListPendingViewHolder.newInstance(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: MeetingsPageListViewHolder, position: Int) {
        val model = items[position]

        // The invite cast holds because that holder is only created for TYPE_INVITE, which only
        // received models produce.
        when (holder) {
            is MeetingsPageListPendingViewHolder -> holder.bind(
                model,
                profileClickBlock,
                editClickBlock,
                messageClickBlock,
                callClickBlock,
                cancelBlock
            )
            is MeetingsPageListInviteViewHolder -> holder.bind(
                model as MeetingsContract.IMeetingReceivedViewModel,
                profileClickBlock,
                acceptBlock,
                declineBlock
            )
            is MeetingsPageListDeclinedViewHolder -> holder.bind(model, profileClickBlock, messageClickBlock, callClickBlock, editClickBlock)
            is MeetingsPageListQrViewHolder -> holder.bind(model, profileClickBlock)
        }
    }

    /**
     * Lets the holder drop per-row state before the framework reuses it.
     */
    override fun onViewRecycled(holder: MeetingsPageListViewHolder) {
        holder.release()

        super.onViewRecycled(holder)
    }
}
