/*
 * Covers the home screen's two event pages: all events in CompanyEventFragment and my events in
 * MyEventInCompanyFragment, both child fragments of the BaseTabEventsFragment hosted by
 * MainActivity. open or relayTo fills home, all and mine, which every other helper reads, so one
 * of them must run first. Paging is triggered by scrolling the all list and verified through the
 * request paths standIn records. settle and text idle the main looper so that posted adapter and
 * layout work runs before views are read.
 */
package org.brirelia.presentation.ui.activities.event.search.map.tabs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.brirelia.AppTest;
import org.brirelia.R;
import org.brirelia.presentation.ui.activities.event.async.query.EventBuffer;
import org.brirelia.presentation.ui.activities.event.fragment.entity.Event;
import org.brirelia.presentation.ui.activities.main.MainActivity;
import org.brirelia.presentation.ui.features.search.entity.SearchParameters;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeEventListTest extends AppTest {

    /**
     * Path of the first all-events page; search filters are appended after it.
     */
    private static final String EVENTS = "/api/events?offset=0&limit=20&lang=en";
    private BaseTabEventsFragment home;
    private RecyclerView all;
    private RecyclerView mine;

    /**
     * Setting the default zone to null returns it to the system zone, so the zone forced in one
     * test does not leak into later tests.
     */
    @After
    public void resetZone() {
        TimeZone.setDefault(null);
    }

    @Test
    public void pagesLoadOnScrollUntilAShortOneAndRefreshStartsOver() {
        // A fixed GMT-09:00 zone makes the rendered times predictable; an event without a time of
        // day shows only its date.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-09:00"));
        open(true);
        assertEquals("23:00, 19 January, 2027", text(all, 0, R.id.textViewEventDate));
        assertEquals("10 February, 2027", text(all, 1, R.id.textViewEventDate));
        assertEquals("0:30, 05 March, 2027", text(all, 2, R.id.textViewEventDate));
        scrollToEnd();
        // The first scroll loaded offset 20, which returned one event, for 21 rows. That page is
        // shorter than 20, so paging stops and this second scroll sends no request.
        scrollToEnd();
        all.scrollToPosition(0);
        // Refresh reloads offset 0 and replaces the list with 20 rows, so the next scroll requests
        // offset 20 again, giving the pages 0, 20, 0, 20.
        home.updateEvents();
        settle(() -> companyPages().size() == 3 && all.getAdapter().getItemCount() == 20);
        scrollToEnd();
        assertEquals(List.of("0", "20", "0", "20"), companyPages());
    }

    @Test
    public void failureShowsTheServersMessageAndTapHandsOver() {
        open(false);
        // Logged out, the server's own message "unauthorized" becomes the toast; the all page
        // still fills, but my events stay empty.
        waitFor(() -> "unauthorized".equals(ShadowToast.getTextOfLatestToast()) && all.getAdapter().getItemCount() > 0);
        assertEquals(0, mine.getAdapter().getItemCount());
        // Called for its looper idle, which binds row 0 before the click.
        text(all, 0, R.id.textViewEventName);
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        // No installed app can open the event's link, so tapping a row ends in this toast.
        assertEquals("We are unable to found app to open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchAndItsCancelReachOnlyTheAllEventsPage() {
        open(true);
        scrollToEnd();
        // The parameters are appended in the order title, date_from, date_to, city_id, category.
        home.transferDataForSearch(new SearchParameters("day", "2027-07-01", "2027-07-31", 7, List.of(2)));
        waitFor(() -> all.getAdapter().getItemCount() == 1);
        assertEquals("Security Day", text(all, 0, R.id.textViewEventName));
        assertEquals(EVENTS + "&title=day&date_from=2027-07-01&date_to=2027-07-31&city_id=7"
                + "&category=2", last());
        // Null filters are left out of the query; an empty result hides the progress view with no
        // rows.
        home.transferDataForSearch(new SearchParameters("nothing", null, null, null, null));
        waitFor(() -> last().contains("title=nothing") && progress(all) == View.GONE);
        assertEquals(0, all.getAdapter().getItemCount());
        // Cancelling reloads the plain first page, and my events keep their 3 rows throughout the
        // search.
        home.cancelSearch();
        waitFor(() -> all.getAdapter().getItemCount() == 20);
        assertEquals(EVENTS, last());
        assertEquals(3, mine.getAdapter().getItemCount());
    }

    @Test
    public void bufferRefreshAndErrorCallsReachBothPages() {
        open(true);
        // A buffer passed to showEvents or searchEvents reaches both pages, each showing its size.
        home.showEvents(new EventBuffer(Collections.nCopies(5, event("Shown"))));
        assertEquals("Shown", text(mine, 0, R.id.textViewEventName));
        assertEquals(5, all.getAdapter().getItemCount());
        home.searchEvents(new EventBuffer(Collections.nCopies(4, event("Found"))));
        assertEquals("Found", text(all, 0, R.id.textViewEventName));
        assertEquals(4, mine.getAdapter().getItemCount());
        home.updateEvents();
        assertEquals(View.VISIBLE, progress(all) & progress(mine));
        home.errorLoading();
        assertEquals(View.GONE, progress(all) | progress(mine));
        waitFor(() -> all.getAdapter().getItemCount() == 20 && mine.getAdapter().getItemCount() == 3);
        // Calling updateEvents after the fragment is removed must not throw.
        home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
        home.updateEvents();
    }

    @Test
    public void relaysReachTheShownPagesAfterTheBackStackAndARotation() {
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        // Pushing a plain fragment onto the back stack and popping it rebuilds the home fragment's
        // views, so relayTo looks them up again.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        manager.popBackStackImmediate();
        relayTo(manager);
        // recreate behaves like a rotation; the home fragment is fetched again from the new
        // activity's manager.
        controller.recreate();
        relayTo(controller.get().getSupportFragmentManager());
    }

    @Test
    public void aRecycledRowWithoutAPosterDropsTheLastOne() {
        open(true);
        // Rebinding row 1, whose event has no poster, must show ic_event_logo rather than the
        // image the recycled row showed before.
        assertEquals(R.drawable.ic_event_logo, rebound(all, R.id.imageView1, 1, 160, 0));
    }

    private void relayTo(FragmentManager manager) {
        // Refreshes home and all from the given manager, because earlier references point at views
        // that were replaced.
        home = (BaseTabEventsFragment) manager.getFragments().get(0);
        all = page(CompanyEventFragment.class);
        waitFor(() -> progress(all) == View.GONE);
        home.showEvents(new EventBuffer(List.of(event("Shown"))));
        assertEquals(1, all.getAdapter().getItemCount());
        home.updateEvents();
        waitFor(() -> progress(all) == View.GONE && all.getAdapter().getItemCount() == 20);
    }

    private void open(boolean loggedIn) {
        if (loggedIn) logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (BaseTabEventsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        all = page(CompanyEventFragment.class);
        mine = page(MyEventInCompanyFragment.class);
        if (loggedIn) waitFor(() -> all.getAdapter().getItemCount() == 20 && mine.getAdapter().getItemCount() == 3);
    }

    /**
     * Finds the page fragment of the given type among home's children and returns its list; it
     * throws if that page does not exist.
     */
    private RecyclerView page(Class<?> type) {
        return home.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get()
                .getView().findViewById(R.id.eventsRecyclerView);
    }

    /**
     * Waits for 21 rows, the 20 of page one plus the single event on the second page.
     */
    private void scrollToEnd() {
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        settle(() -> all.getAdapter().getItemCount() == 21);
    }

    /**
     * Idles 20 ms on each poll so that delayed posts, such as scroll-triggered loads, can run.
     */
    private static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /**
     * Only all-events requests end with company_id=8823; each one is reduced to its offset, so a
     * path with offset=20 yields "20".
     */
    private List<String> companyPages() {
        return paths().stream().filter(p -> p.endsWith("en&company_id=8823"))
                .map(p -> p.replaceAll(".*offset=(\\d+).*", "$1")).toList();
    }

    private String last() {
        return paths().get(paths().size() - 1);
    }

    private List<String> paths() {
        return standIn.requests().stream().map(r -> r.get("path")).toList();
    }

    private static Event event(String name) {
        Event event = new Event();
        event.setName(name);
        return event;
    }

    /**
     * The progress view sits beside the list, so it is looked up from the list's parent.
     */
    private static int progress(RecyclerView list) {
        return ((View) list.getParent()).findViewById(R.id.progress).getVisibility();
    }

    /**
     * Public and static so ProfileTest can reuse it. The 50 ms idle lets the row bind first; an
     * unlaid-out row yields a null holder and a NullPointerException.
     */
    public static String text(RecyclerView list, int row, int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
