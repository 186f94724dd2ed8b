/*
 * Checks the headers the Retrofit clients send. Each AboutActivity launch makes one request, and
 * its path and headers are read from the backend's request log. With no token or a blank token,
 * USER-AUTH and OFFSET-TIME are absent; with a token both are present. App id and version are
 * always sent. A V3 service call carries the token too, and OkHttp logs nothing.
 */
package org.brirelia.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.brirelia.AppTest;
import org.brirelia.R;
import org.brirelia.data.services.MeetingsV3Service;
import org.brirelia.presentation.ui.AppPreferences;
import org.brirelia.presentation.ui.features.about.impl.AboutActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RetrofitFactoryTest extends AppTest {

    @Test
    public void callsCarryTheTokenHeadersOnlyWhenATokenIsStored() {
        List<String> logged = new ArrayList<>();
        // OkHttp logs through java.util.logging under this name, so the handler captures any
        // request or response logging for the final check.
        Logger okHttp = Logger.getLogger("okhttp3.OkHttpClient");
        okHttp.addHandler(new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        Map<String, String> none = about();
        assertNull(none.get("USER-AUTH"));
        assertNull(none.get("OFFSET-TIME"));
        assertEquals("80", none.get("APP-ID"));
        assertEquals("1.0", none.get("APP-VERSION"));

        // A single space counts as no token.
        AppPreferences.INSTANCE.setToken(" ");
        assertNull(about().get("USER-AUTH"));

        logIn();
        Map<String, String> token = about();
        assertEquals("t1", token.get("USER-AUTH"));
        assertEquals("80", token.get("OFFSET-TIME"));
        assertEquals("80", token.get("APP-ID"));
        assertEquals("1.0", token.get("APP-VERSION"));

        // The V3 client answers from the same sample data, which holds one QR meeting.
        assertEquals(1, RetrofitFactory.INSTANCE.getRetrofitV3().create(MeetingsV3Service.class)
                .getQrMeetings().blockingGet().size());
        assertEquals("t1", last().get("USER-AUTH"));
        assertEquals("a release build logs no request or response", List.of(), logged);
    }

    private Map<String, String> about() {
        TextView description = Robolectric.buildActivity(AboutActivity.class).setup().get()
                .findViewById(R.id.description);
        // Waiting for the loaded text makes sure the request has reached the backend before last
        // reads the log.
        waitFor(() -> description.getText().toString()
                .equals("About this app: find events, people and meetings."));
        Map<String, String> request = last();
        assertEquals("/api/about?app_id=80&lang=en", request.get("path"));
        return request;
    }

    /**
     * The most recent recorded request as a map of path and headers; the log must not be empty.
     */
    private Map<String, String> last() {
        return standIn.requests().get(standIn.requests().size() - 1);
    }
}
