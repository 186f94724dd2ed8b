/*
 * Shows one page of meetings in a vertical RecyclerView. newInstance stores the models in the
 * fragment arguments as a Parcelable array. onViewCreated reads them back and hands them to the
 * injected presenter, together with a parent found on the parent fragment or the context. Adapter
 * clicks go to the presenter, which pushes the list back through setMeetings when onStart runs.
 */
package org.brirelia.presentation.ui.features.meetings.adapter.item.impl

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.android.ext.android.inject
import org.brirelia.R
import org.brirelia.presentation.ui.base.BaseFragment
import org.brirelia.presentation.ui.features.meetings.MeetingsContract
import org.brirelia.presentation.ui.features.meetings.adapter.item.MeetingsPageContract
import org.brirelia.presentation.ui.features.meetings.adapter.item.impl.adapter.MeetingsPageListAdapter

class MeetingsPageFragment : BaseFragment<MeetingsPageContract.PresenterContract>(),
    MeetingsPageContract.ViewContract {

    companion object {

        private const val DATA_KEY = "key_data"

        /**
         * The list is copied into an array in the arguments Bundle, which Android keeps when it
         * recreates the fragment.
         */
        fun newInstance(models: List<MeetingsContract.IMeetingViewModel>): MeetingsPageFragment {

            return MeetingsPageFragment()
                .apply {
                    val args = Bundle()
                    args.putParcelableArray(DATA_KEY, models.toTypedArray())

                    arguments = args
                }
        }
    }

    override val contentView: Int
        get() = R.layout.fragment_meetings_page
    override val presenter: MeetingsPageContract.PresenterContract by inject()
    override var scope: String = "meetings_page_scope"

    override fun initView(savedInstanceState: Bundle?) {

        // Each adapter callback is forwarded to the matching presenter method: the meeting and
        // profile callbacks pass it.id, while message and call pass the clicked object itself.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.adapter = MeetingsPageListAdapter(
                acceptBlock = { presenter.onAcceptMeetingClicked(it.id) },
                declineBlock = { presenter.onDeclineMeetingClicked(it.id) },
                cancelBlock = { presenter.onCancelMeetingClicked(it.id) },
                editClickBlock = { presenter.onEditClicked(it.id) },
                profileClickBlock = { presenter.onProfileClicked(it.id) },
                messageClickBlock = { presenter.onMessageClicked(it) },
                callClickBlock = { presenter.onCallClicked(it) }
            )
        }

        // Vertical and not reversed, so items appear top to bottom in list order.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view must be assigned before onStart, because onStart calls view.setMeetings on a
        // lateinit property.
        presenter.view = this
        // The parent fragment is tried first, then the host context. If neither implements
        // MeetingsPageParent, the listener is null and clicks are ignored.
        val pageParent = parentFragment as? MeetingsPageContract.MeetingsPageParent
            ?: context as? MeetingsPageContract.MeetingsPageParent
        // If the fragment was not built through newInstance, the arguments or the array are null
        // and the !! throws.
        presenter.init(
            listener = pageParent,
            models = arguments!!.getParcelableArray(DATA_KEY)!!.toList() as List<MeetingsContract.IMeetingViewModel>
        )
        presenter.onStart()
    }

    /**
     * Looks the RecyclerView up on every call and casts its adapter, so initView must already have
     * installed MeetingsPageListAdapter.
     */
    override fun setMeetings(meetings: List<MeetingsContract.IMeetingViewModel>) {

        (view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as MeetingsPageListAdapter).setItems(
            meetings
        )
    }

}
