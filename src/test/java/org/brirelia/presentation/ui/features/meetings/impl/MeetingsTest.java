/*
 * Covers MeetingsActivity: its tab pages, the row kinds each page shows, and the actions on a row,
 * which reload the pages. Every test opens the screen through open, which logs in and waits until
 * the refresh spinner stops. To change the backend's answers, tests edit the meetings and users in
 * standIn.data directly before acting. rows renders a page as "Kind Name[ declined text];"
 * entries, where Kind is the view holder's class name with MeetingsPageList and ViewHolder
 * removed. page forces a full layout so every row has a bound holder.
 */
package org.brirelia.presentation.ui.features.meetings.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.brirelia.AppTest;
import org.brirelia.R;
import org.brirelia.presentation.ui.activities.profile.fragment.ProfileFragmentActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeetingsTest extends AppTest {

    /**
     * Expected All page in backend order: one invite, two pending meetings and two declined ones,
     * each with its declined message.
     */
    private static final String ALL = "Invite Boris Petrov;Pending Chloe Martin;Pending Dmitri Ivanov;"
            + "Declined Boris Petrov You declined this meeting;"
            + "Declined Dmitri Ivanov The other person declined this meeting;";
    private MeetingsActivity a;

    @Test
    public void showsEachPageWithRowsByKind() {
        // with_qr true adds the QR tab as a fifth page; its single row is loaded separately, hence
        // the extra wait.
        open(null, true);
        waitFor(() -> page(4).getAdapter().getItemCount() == 1);
        TabLayout tabs = a.findViewById(R.id.meetingsTabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append(';');
        assertEquals("Invited;I invite;Past;All;QR;", titles.toString());
        assertEquals("Invite Boris Petrov;", rows(0));
        assertEquals("Hi, coffee?", text(row(0, 0), R.id.textMessage));
        assertEquals("10 Feb, 11:00 - 11:30", text(row(0, 0), R.id.textAppointmentTime));
        assertEquals("Pending Chloe Martin;", rows(1));
        assertEquals("Pending Boris Petrov;", rows(2));
        assertEquals(ALL, rows(3));
        assertEquals("Qr Chloe Martin;", rows(4));
    }

    @Test
    public void eventIdShowsOnlyThatEventsMeetings() {
        // With event_id "2" and no QR tab there are four tabs, and only the Past page has a row.
        open("2", false);
        assertEquals(4, ((TabLayout) a.findViewById(R.id.meetingsTabs)).getTabCount());
        assertEquals("", rows(0) + rows(1) + rows(3));
        assertEquals("Pending Boris Petrov;", rows(2));
    }

    @Test
    public void acceptInviteReloads() {
        open(null, false);
        // Confirming the first invited row starts a refresh and, after the reload, leaves the
        // Invited page empty.
        act(0, R.id.buttonConfirm);
        // The accepted meeting becomes confirmed, so its row on the All page changes from Invite
        // to Pending.
        assertEquals("confirmed", meeting(1).get("status").getAsString());
        assertEquals(ALL.replace("Invite", "Pending"), rows(3));
    }

    @Test
    public void declineInviteReloads() {
        open(null, false);
        act(0, R.id.buttonReject);
        // Declining stores declined_by 1, and the row then reads You declined this meeting.
        assertEquals("declined 1", meeting(1).get("status").getAsString() + " " + meeting(1).get("declined_by"));
        assertEquals(ALL.replace("Invite Boris Petrov", "Declined Boris Petrov You declined this meeting"), rows(3));
    }

    @Test
    public void cancelMeetingReloads() {
        open(null, false);
        act(1, R.id.buttonCancel);
        assertEquals("declined 1", meeting(2).get("status").getAsString() + " " + meeting(2).get("declined_by"));
        assertEquals(ALL.replace("Pending Chloe Martin", "Declined Chloe Martin You declined this meeting"), rows(3));
    }

    @Test
    public void failedAcceptShowsMessageAndStopsRefreshing() {
        open(null, false);
        // Changing the meeting's status on the backend before the tap makes confirm fail: a toast
        // appears, the spinner stops, and the invite stays in place.
        meeting(1).addProperty("status", "declined");
        row(0, 0).findViewById(R.id.buttonConfirm).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(refreshing());
        assertEquals("Invite Boris Petrov;", rows(0));
    }

    @Test
    public void opensOtherPersonsProfile() {
        open("1", false);
        // The profile card opens the other person's profile, with the id as a String and the event
        // id "1" turned into a long.
        row(0, 0).findViewById(R.id.profileCardContent).performClick();
        Intent next = started();
        assertEquals(ProfileFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("key_profile_id"));
        assertEquals(1L, next.getLongExtra("key_event_id", 0));
    }

    @Test
    public void callsWithPhoneFromBackend() {
        open(null, false);
        // The dial intent has to resolve before the call button will start it; the number comes
        // from the backend data.
        resolvable(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+33400000003")));
        row(1, 0).findViewById(R.id.buttonCall).performClick();
        assertEquals("tel:+33400000003", started().getDataString());
    }

    @Test
    public void messageFromDeclinedRowFollowsContactRules() {
        // Meeting 2 is now declined by user 3, and the third user does not allow anonymous
        // contact.
        meeting(2).addProperty("status", "declined");
        meeting(2).addProperty("declined_by", 3);
        standIn.data().getAsJsonArray("users").get(2).getAsJsonObject().addProperty("org_allow_anonymously", false);
        open(null, false);
        resolvable(new Intent(MeetingsFragment.ACTION_CHAT));
        // Messaging from the fifth All row only shows an info dialog without the add button, and
        // starts nothing.
        row(3, 4).findViewById(R.id.buttonMessage).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Dmitri Ivanov", text(info.getWindow().getDecorView(), R.id.dialogUserName));
        assertNull(info.findViewById(R.id.dialogAddButton));
        assertNull(shadowOf(a).peekNextStartedActivity());
        // The second All row's dialog offers the add button, which opens chat with user 3; the
        // fourth row opens chat with user 2 directly, with no dialog.
        row(3, 1).findViewById(R.id.buttonMessage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogAddButton).performClick();
        assertEquals("3 Chloe Martin", chat(started()));
        row(3, 3).findViewById(R.id.buttonMessage).performClick();
        assertEquals("2 Boris Petrov", chat(started()));
    }

    @Test
    public void editHandsOverToNetworkingAndReloadsOnReturn() {
        open(null, false);
        // Before the networking action resolves, Edit only shows a toast. Once it resolves, Edit
        // starts it with the meeting and event ids, and an OK result triggers a reload that picks
        // up the new location.
        row(1, 0).findViewById(R.id.buttonEdit).performClick();
        assertEquals("We are unable to found app to open this link", ShadowToast.getTextOfLatestToast());
        resolvable(new Intent(MeetingsFragment.ACTION_NETWORKING));
        row(1, 0).findViewById(R.id.buttonEdit).performClick();
        Intent next = started();
        assertEquals("m2 1", next.getStringExtra("meeting_id") + " " + next.getStringExtra("event_id"));
        meeting(2).addProperty("location", "Cafe 2");
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
        waitFor(() -> text(row(1, 0), R.id.textAppointmentPlace).equals("Cafe 2"));
    }

    @Test
    public void pullShowsAMeetingAddedAfterLoading() throws ReflectiveOperationException {
        open(null, false);
        // A copy of meeting 2 under id m8 makes the pull show the pending row twice.
        JsonObject added = meeting(2).deepCopy();
        added.addProperty("id", "m8");
        standIn.data().getAsJsonArray("meetings").add(added);
        // what SwipeRefreshLayout calls once a pull has moved its spinner into place
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.meetingsRefresh))).onRefresh();
        assertTrue(refreshing());
        waitFor(() -> !refreshing() && rows(1).equals("Pending Chloe Martin;Pending Chloe Martin;"));
    }

    /**
     * event_id is added only when given; QR is off unless asked for.
     */
    private void open(String eventId, boolean qr) {
        logIn();
        Intent intent = new Intent().putExtra("with_qr", qr);
        if (eventId != null) intent.putExtra("event_id", eventId);
        a = Robolectric.buildActivity(MeetingsActivity.class, intent).setup().get();
        waitFor(() -> !refreshing());
    }

    private void act(int page, int button) {
        row(page, 0).findViewById(button).performClick();
        assertTrue(refreshing());
        // After the reload, the acted-on meeting leaves this page, so the page becomes empty.
        waitFor(() -> !refreshing() && page(page).getAdapter().getItemCount() == 0);
    }

    private boolean refreshing() {
        return ((SwipeRefreshLayout) a.findViewById(R.id.meetingsRefresh)).isRefreshing();
    }

    /**
     * Switches pages without animation, then measures and lays out the whole window at exactly
     * 1080 by 5000 pixels so the pager and its list bind every row. instantiateItem is used here
     * to get the page fragment at position n.
     */
    private RecyclerView page(int n) {
        ViewPager pager = a.findViewById(R.id.meetingsPager);
        pager.setCurrentItem(n, false);
        View decor = a.getWindow().getDecorView();
        decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 5000);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, n)).requireView().findViewById(R.id.recyclerView);
    }

    private View row(int page, int position) {
        return page(page).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only holders that contain textCancelledMessage add their declined message after the name.
     */
    private String rows(int n) {
        RecyclerView list = page(n);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View declined = holder.itemView.findViewById(R.id.textCancelledMessage);
            out.append(holder.getClass().getSimpleName().replaceAll("MeetingsPageList|ViewHolder", "")).append(' ')
                    .append(text(holder.itemView, R.id.profileName))
                    .append(declined == null ? "" : " " + ((TextView) declined).getText()).append(';');
        }
        return out.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String chat(Intent intent) {
        return intent.getStringExtra("profile_id") + " " + intent.getStringExtra("profile_name");
    }

    /**
     * n is 1-based. Gson returns the stored object itself, so edits to it change what later
     * requests receive.
     */
    private JsonObject meeting(int n) {
        return standIn.data().getAsJsonArray("meetings").get(n - 1).getAsJsonObject();
    }

    /**
     * Registers a made-up activity so the package manager resolves the intent and the screen can
     * start it.
     */
    private void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Waits for the next started activity, then removes it so later calls see only newer ones.
     */
    private Intent started() {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
