/*
 * Shows meetings in tabs of a ViewPager and passes user actions to the injected presenter, which
 * fills the tabs through the set…Meetings methods. Each tab's content sits in pages, one list per
 * title. A setter replaces one entry and asks the pager to rebuild its fragments. The request…
 * methods hand profile, chat and call wishes to the presenter, while openProfile, openChat and
 * openCall carry out the move. Editing a meeting opens another screen, and its return is reported
 * through onMeetingEdited.
 */
package org.brirelia.presentation.ui.features.meetings.impl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.brirelia.R
import org.brirelia.app.utils.Utils
import org.brirelia.data.repository.networking.models.UserMeetingProfileModel
import org.brirelia.presentation.ui.activities.main.FragmentHostActivity
import org.brirelia.presentation.ui.activities.profile.fragment.ProfileFragmentActivity
import org.brirelia.presentation.ui.base.BaseFragment
import org.brirelia.presentation.ui.features.meetings.MeetingsContract
import org.brirelia.presentation.ui.features.meetings.adapter.item.MeetingsPageContract
import org.brirelia.presentation.ui.features.meetings.adapter.item.impl.MeetingsPageFragment
import org.koin.android.ext.android.inject

/**
 * The meetings screen (arguments: "event_id", "with_qr"): a tab for each page of meetings.
 */
class MeetingsFragment : BaseFragment<MeetingsContract.PresenterContract>(), MeetingsContract.ViewContract,
    MeetingsPageContract.MeetingsPageParent {

    override val contentView: Int
        get() = R.layout.fragment_meetings
    override val presenter: MeetingsContract.PresenterContract by inject()
    override var scope: String = "meetings_scope"

    /**
     * One list per tab, the same size as titles; filled with empty lists in initView so every tab
     * exists before data arrives.
     */
    private lateinit var pages: MutableList<List<MeetingsContract.IMeetingViewModel>>
    private lateinit var titles: List<String>
    /**
     * Read from arguments on each access; a missing id gives an empty string.
     */
    private val eventId get() = arguments?.getString("event_id") ?: ""

    private val refreshLayout get() = view?.findViewById<SwipeRefreshLayout>(R.id.meetingsRefresh)

    /**
     * Mirrors the swipe layout's spinner; with no view it reads false and a set does nothing.
     */
    override var isRefreshing: Boolean
        get() = refreshLayout?.isRefreshing ?: false
        set(value) {
            refreshLayout?.isRefreshing = value
        }

    override fun initView(savedInstanceState: Bundle?) {
        val withQr = arguments?.getBoolean("with_qr") ?: false
        // Without with_qr the last title is dropped, so the QR tab exists only when with_qr is
        // true; e.g. five titles in the array leave four tabs.
        titles = resources.getStringArray(R.array.meetings_pages).toList().let { if (withQr) it else it.dropLast(1) }
        pages = MutableList(titles.size) { emptyList() }
        val pager = view!!.findViewById<ViewPager>(R.id.meetingsPager)
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
        pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Each page fragment is built from the list as it stood at that moment, so later data
            // reaches it only when the page is rebuilt.
            override fun getItem(position: Int) = MeetingsPageFragment.newInstance(pages[position])
            override fun getCount() = pages.size
            override fun getPageTitle(position: Int) = titles[position]
            // POSITION_NONE makes notifyDataSetChanged recreate every page, which is how new lists
            // reach pages that already exist.
            override fun getItemPosition(item: Any) = PagerAdapter.POSITION_NONE
        }
        // The tabs take their labels from getPageTitle.
        view!!.findViewById<TabLayout>(R.id.meetingsTabs).setupWithViewPager(pager)
        refreshLayout!!.setOnRefreshListener { presenter.onRefresh() }
        // Order matters: the presenter gets its view, then the event id and QR flag, and only then
        // onStart.
        presenter.view = this
        presenter.init(eventId, withQr)
        presenter.onStart()
    }

    /**
     * index must be below pages.size; setQrMeetings writes index 4, so it needs the QR tab to have
     * been kept.
     */
    private fun setPage(index: Int, meetings: List<MeetingsContract.IMeetingViewModel>) {
        pages[index] = meetings
        view?.findViewById<ViewPager>(R.id.meetingsPager)?.adapter?.notifyDataSetChanged()
    }

    override fun setIWasInvitedMeetings(meetings: List<MeetingsContract.IMeetingViewModel>) = setPage(0, meetings)

    override fun setIInviteMeetings(meetings: List<MeetingsContract.IMeetingViewModel>) = setPage(1, meetings)

    override fun setPastMeetings(meetings: List<MeetingsContract.IMeetingViewModel>) = setPage(2, meetings)

    override fun setAllMeetings(meetings: List<MeetingsContract.IMeetingViewModel>) = setPage(3, meetings)

    override fun setQrMeetings(meetings: List<MeetingsContract.IQrMeetingViewModel>) = setPage(4, meetings)

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL places no call and needs no call
     * permission.
     */
    override fun openCall(number: String) =
        Utils.handOver(requireContext(), Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))

    /**
     * When the trailing block runs, it starts the Intent under REQUEST_EDIT, so coming back lands
     * in onActivityResult.
     */
    override fun openNetworking(meetingId: String, user: UserMeetingProfileModel, eventId: String) =
        Utils.handOver(requireContext(), Intent(ACTION_NETWORKING).putExtra("meeting_id", meetingId)
            .putExtra("user", user).putExtra("event_id", eventId)) { startActivityForResult(it, REQUEST_EDIT) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return under REQUEST_EDIT, including a cancel, tells the presenter, because
        // resultCode is not checked.
        if (requestCode == REQUEST_EDIT) presenter.onMeetingEdited()
    }

    override fun openProfile(profileId: String) {
        // The event id becomes a Long; a missing or non-numeric id gives 0, e.g. "123" gives 123L
        // and "abc" gives 0L.
        startActivity(Intent(context, ProfileFragmentActivity::class.java).putExtra("key_profile_id", profileId)
            .putExtra("key_event_id", eventId.toLongOrNull() ?: 0L))
    }

    override fun openChat(profileId: String, profileName: String) =
        Utils.handOver(requireContext(), Intent(ACTION_CHAT).putExtra("profile_id", profileId).putExtra("profile_name", profileName))

    /**
     * The MeetingsPageParent calls from here down go to the presenter unchanged.
     */
    override fun acceptMeeting(meetingId: String) = presenter.acceptMeeting(meetingId)

    override fun editMeeting(meetingId: String) = presenter.editMeeting(meetingId)

    override fun cancelMeeting(meetingId: String) = presenter.cancelMeeting(meetingId)

    override fun requestOpenProfile(profileId: String) = presenter.onOpenProfile(profileId)

    override fun requestOpenChat(profile: MeetingsContract.IMeetingUserViewModel) = presenter.onOpenChat(profile)

    override fun requestCall(profile: MeetingsContract.IMeetingUserViewModel) = presenter.onCall(profile)

    companion object {
        /** Hand-overs to screens this app does not hold. */
        const val ACTION_NETWORKING = "org.brirelia.action.NETWORKING"
        const val ACTION_CHAT = "org.brirelia.action.CHAT"
        // Pairs openNetworking with onActivityResult; only this code triggers onMeetingEdited.
        private const val REQUEST_EDIT = 1
    }
}

/**
 * Hosts MeetingsFragment, so the launching Intent's event_id and with_qr extras become its
 * arguments.
 */
class MeetingsActivity : FragmentHostActivity() {
    override fun createFragment() = MeetingsFragment()
}
