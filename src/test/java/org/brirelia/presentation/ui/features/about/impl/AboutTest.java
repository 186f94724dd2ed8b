/*
 * Checks that AboutActivity shows content passed in its intent as is, without any request. Without
 * that content, it loads /api/about for app id 80 in the user's language. An empty answer or an
 * error is reported with a toast carrying the message, and the description stays blank.
 */
package org.brirelia.presentation.ui.features.about.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.brirelia.AppTest;
import org.brirelia.R;
import org.brirelia.presentation.ui.AppPreferences;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTest {

    @Test
    public void contentHandedToTheScreenIsShownAsIs() {
        TextView description = open(new Intent().putExtra("content", "<p>Our <b>story</b></p>"));
        assertEquals("<p>Our <b>story</b></p>", description.getText().toString());
        // Content handed in through the intent means no request is sent.
        assertTrue(standIn.requests().isEmpty());
    }

    @Test
    public void withoutContentTheAboutTextIsLoaded() {
        TextView description = open(new Intent());
        waitFor(() -> description.getText().toString().startsWith("About this app"));
        assertEquals("/api/about?app_id=80&lang=en", standIn.requests().get(0).get("path"));
    }

    @Test
    public void anEmptyOrFailedLoadShowsAToast() {
        // The backend's Russian about text is empty, which gives the "Empty response" toast.
        AppPreferences.INSTANCE.setUserPrefLanguage("ru");
        open(new Intent());
        waitFor(() -> "Empty response".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/api/about?app_id=80&lang=ru", standIn.requests().get(0).get("path"));
        // Removing the entry for app id 80 makes the backend answer with a "not found" error,
        // which is shown as a toast.
        standIn.data().getAsJsonObject("about").remove("80");
        TextView description = open(new Intent());
        waitFor(() -> "not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", description.getText().toString());
    }

    private static TextView open(Intent intent) {
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get().findViewById(R.id.description);
    }
}
