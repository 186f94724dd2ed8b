/*
 * Exercises the app's Volley request classes against the endpoints whose traffic standIn records,
 * checking both the JSON each request delivers and the headers it went out with. Each request is
 * built by a lambda that receives the success and error listeners. It is enqueued through
 * RequestQueueUtil, and the test then waits until either listener fills one shared slot. Header
 * checks read only the most recently recorded request, so each check must come right after the
 * call it describes, before anything else is sent.
 */
package org.brirelia.presentation.ui.activities.event.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.brirelia.AppTest;
import org.brirelia.presentation.ui.activities.news.api.NewsListRequest;
import org.brirelia.presentation.ui.core.api.JsonObjectRequest;
import org.brirelia.presentation.ui.event.api.MyEventRequest;
import org.brirelia.presentation.ui.taxi.utility.util.RequestQueueUtil;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Raw Listener, ErrorListener and Request types let one helper send requests whose responses are
 * objects, arrays or errors.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class VolleyRequestsTest extends AppTest {

    @Test
    public void eventRequestsGoOutWithoutTokenAndDeliverTheirJson() throws Exception {
        // No one is logged in here, yet event details, additional data and a plain object request
        // all succeed; each sentWithoutToken call checks that the request just sent carried no
        // token.
        assertEquals("Kotlin Day", obj((ok, err) -> new EventFullJSONRequest(1, ok, err)).getString("name"));
        sentWithoutToken();
        assertEquals("<p>Hall A, 1 rue X</p>",
                obj((ok, err) -> new EventAdditionalDataRequest(1, "venue", ok, err)).getString("content"));
        sentWithoutToken();
        assertEquals("Android Summit", obj((ok, err) -> new JsonObjectRequest(
                "https://portal.sample-app.example/api/events/2", ok, err)).getString("name"));
        sentWithoutToken();
        assertEquals("[3]", people("all", 0, 20, ""));
        sentWithoutToken();
        // Without a logged-in user, the my-events and bought-tickets requests end at the error
        // listener, so send hands back a VolleyError.
        assertTrue(send((ok, err) -> new MyEventRequest(0, 20, ok, err)) instanceof VolleyError);
        sentWithoutToken();
        assertTrue(send((ok, err) -> new BoughtTicketJSONRequest("1", ok, err)) instanceof VolleyError);
        sentWithoutToken();
    }

    @Test
    public void peopleListsFollowTabFilterPagingAndSearch() throws Exception {
        logIn();
        assertEquals("[2]", people("friends", 0, 20, ""));
        assertEquals("[1, 2]", people("from_region", 0, 20, ""));
        assertEquals("[3]", people("favorite", 0, 20, ""));
        // An empty tab name lists everyone; offset 1 with limit 2 skips the first row and keeps
        // the next two, ids 3 then 1.
        assertEquals("[3, 1]", people("", 1, 2, ""));
        assertEquals("[3]", people("", 0, 20, "initech"));
        // An Integer tab routes to the dynamic-tabs request; a search of one space filters
        // nothing, so offset 1 and limit 1 return the single row with id 1.
        assertEquals("[1]", people(1, 1, 1, " "));
        assertEquals("[1]", people(1, 0, 20, "ann lee"));
        // The search text is form-encoded into q: spaces become + and & becomes %26, so a name
        // containing & cannot split the query string.
        assertTrue(last().get("path").endsWith("&q=ann+lee"));
        assertEquals("[]", people(2, 0, 20, "Lee & Co"));
        assertTrue(last().get("path").endsWith("&q=Lee+%26+Co"));
    }

    @Test
    public void standUsersAndNewsNeedTheToken() throws Exception {
        // Before logIn both requests fail, and the request list stays empty, so neither was sent
        // at all.
        assertTrue(send((ok, err) -> new StandUsersRequest(7, ok, err)) instanceof VolleyError);
        assertTrue(send((ok, err) -> new NewsListRequest(ok, err)) instanceof VolleyError);
        assertTrue(standIn.requests().isEmpty());

        logIn();
        JSONArray users = obj((ok, err) -> new StandUsersRequest(7, ok, err)).getJSONArray("users");
        assertEquals("Boris Chloe", users.getJSONObject(0).getString("first_name") + " "
                + users.getJSONObject(1).getString("first_name"));
        // After logIn, USER-AUTH carries the stored token, t1 here.
        assertEquals("t1", last().get("USER-AUTH"));
        JSONArray news = obj((ok, err) -> new NewsListRequest(ok, err)).getJSONArray("news");
        assertEquals("Kotlin Day tickets", news.getJSONObject(1).getString("title"));
        assertEquals("t1", last().get("USER-AUTH"));
    }

    @Test
    public void myEventsAndBoughtTicketsSendTokenAndAppId() throws Exception {
        logIn();
        JSONArray events = obj((ok, err) -> new MyEventRequest(1, 2, ok, err)).getJSONArray("events");
        assertEquals("Kotlin Day Startup Night", events.getJSONObject(0).getString("name") + " "
                + events.getJSONObject(1).getString("name"));
        assertEquals("t1", last().get("USER-AUTH"));
        // Bought tickets arrive as a JSONArray, so send is cast directly instead of going through
        // obj.
        JSONArray tickets = (JSONArray) send((ok, err) -> new BoughtTicketJSONRequest("1", ok, err));
        assertEquals("VIP", tickets.getJSONObject(0).getString("name"));
        assertEquals("t1", last().get("USER-AUTH"));
        assertEquals("80", last().get("APP-ID"));
    }

    // String tabs go to the static-tabs request and Integer tabs to the dynamic one, both for
    // event 1. Ids are returned as a list string such as "[1, 2]", so order and duplicates both
    // count in comparisons.
    private String people(Object tab, int offset, int limit, String search) throws Exception {
        JSONArray rows = (JSONArray) send((ok, err) -> tab instanceof String name
                ? new EventPeopleStaticTabsListJSONRequest(1, name, offset, limit, search, ok, err)
                : new EventPeopleDynamicTabsListJSONRequest(1, (Integer) tab, offset, limit, search, ok, err));
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) ids.add(rows.getJSONObject(i).getLong("id"));
        return ids.toString();
    }

    private JSONObject obj(BiFunction<Response.Listener, Response.ErrorListener, Request> make) {
        return (JSONObject) send(make);
    }

    // The one-element array lets both listener lambdas write the outcome; whichever fires first
    // fills it. A null response would leave the slot empty and keep waitFor waiting.
    private Object send(BiFunction<Response.Listener, Response.ErrorListener, Request> make) {
        Object[] out = new Object[1];
        RequestQueueUtil.addRequest(RuntimeEnvironment.getApplication(),
                make.apply(response -> out[0] = response, error -> out[0] = error));
        waitFor(() -> out[0] != null);
        return out[0];
    }

    // A missing USER-AUTH header counts as empty through getOrDefault; APP-ID 80 must still be
    // present.
    private void sentWithoutToken() {
        Map<String, String> request = last();
        assertTrue(request.getOrDefault("USER-AUTH", "").isEmpty());
        assertEquals("80", request.get("APP-ID"));
    }

    // Fails with an index error if no request has been recorded yet.
    private Map<String, String> last() {
        return standIn.requests().get(standIn.requests().size() - 1);
    }
}
