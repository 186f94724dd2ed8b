/*
 * Sends the first page of my events, up to 20 events, for a logged-in user and feeds the response
 * to ParseEventResultRunnable with its flag set to true. The listener records the number of
 * events, its fromCache argument, and whether it ran on the main thread. The database is then read
 * back to check that fetched events are saved as mine, while an event stored beforehand keeps its
 * own values.
 */
package org.brirelia.presentation.ui.event.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.brirelia.AppTest;
import org.brirelia.presentation.ui.activities.event.fragment.entity.Event;
import org.brirelia.presentation.ui.core.VolleyErrorListener;
import org.brirelia.presentation.ui.db.DatabaseHelper;
import org.brirelia.presentation.ui.event.api.MyEventRequest;
import org.brirelia.presentation.ui.taxi.utility.util.RequestQueueUtil;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SaveMyEventsTest extends AppTest {

    @Test
    public void aPageOfMyEventsIsSavedAsMineAndHandedToTheListener() throws Exception {
        logIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dao<Event, Long> dao = OpenHelperManager.getHelper(activity, DatabaseHelper.class).getDao(Event.class);
        Event kept = new Event();
        kept.setEventId(5);
        kept.setName("Old");
        // A stored event that is not in the response must survive the save with its name unchanged
        // and my still false.
        dao.create(kept);
        List<String> shown = new ArrayList<>();
        RequestQueueUtil.addRequest(activity, new MyEventRequest(0, 20, response -> new ParseEventResultRunnable(
                activity, response, true, (events, fromCache) -> shown.add(events.size() + " " + fromCache + " "
                        + Looper.getMainLooper().isCurrentThread())).run(), new VolleyErrorListener()));
        // Runs the parse inside the Volley response callback; the listener records its result as a
        // string.
        waitFor(() -> !shown.isEmpty());
        assertEquals(List.of("3 true true"), shown);
        List<String> rows = dao.queryForAll().stream().map(e -> e.getEventId() + " " + e.getName() + " " + e.getMy())
                .sorted().toList();
        // The helper is released before the assertions, so it is freed even when an assertion
        // fails.
        OpenHelperManager.releaseHelper();
        assertEquals(List.of("1 Kotlin Day true", "2 Android Summit true", "5 Old false"), rows);
        // Asks for is_my=1, limit 20 and offset 0.
        assertTrue(standIn.requests().get(0).get("path").contains("is_my=1&limit=20&offset=0"));
    }
}
