/*
 * Drives the speaker details screen and the image viewer under Robolectric. Each speaker test
 * starts the activity with a CheckInPeopleResponse and an Event carrying only id 1, passed as
 * intent extras. Assertions read the laid-out views, the intents the activity starts, toasts, the
 * ScheduleEvent rows stored locally, and the requests and user data held by standIn. The theme
 * helpers always look at the first row of themes_list, so every test gives the speaker at most one
 * theme.
 */
package org.brirelia.presentation.ui.activities.event.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.brirelia.AppTest;
import org.brirelia.R;
import org.brirelia.presentation.features.schedule.old.api.ScheduleEvent;
import org.brirelia.presentation.ui.activities.event.api.CheckInPeopleResponse;
import org.brirelia.presentation.ui.activities.event.fragment.entity.Event;
import org.brirelia.presentation.ui.activities.profile.fragment.ProfileFragmentActivity;
import org.brirelia.presentation.ui.schedule.api.ScheduleEvents;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EventSpeakerDetailsTest extends AppTest {

    private static final String HOST = "https://portal.sample-app.example";
    /**
     * Shared across tests, so no test may tap its star; the favourite test builds its own list.
     */
    private static final List<ScheduleEvents> THEMES = List.of(new ScheduleEvents(12, "Why Kotlin", true));
    private EventSpeakerDetailsActivity activity;

    @Test
    public void showsTheSpeakerThemesAndSetPagesAndOpensTheProfile() {
        open(new CheckInPeopleResponse(2, "Boris Petrov", "Globex", "", "Kotlin fan", null, HOST + "/boris.png",
                THEMES, "fb.example/boris", null, null, null, null));
        assertEquals("Boris Petrov", text(R.id.speakerName));
        assertEquals("Globex", text(R.id.speakerCompany));
        // An empty role string makes speakerRole INVISIBLE, keeping its space, rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.speakerRole).getVisibility());
        assertEquals("Kotlin fan", text(R.id.description));
        assertEquals("Why Kotlin", ((TextView) theme().findViewById(R.id.title)).getText().toString());
        // Every social link except the one set for facebook is null, and each such icon is GONE.
        for (int id : new int[] {R.id.twitter_icon, R.id.gplus_icon, R.id.linkedin_icon, R.id.youtube_icon}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        tap(activity.findViewById(R.id.facebook_icon));
        assertEquals("http://fb.example/boris", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(activity.findViewById(R.id.speaker_header));
        var profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileFragmentActivity.class.getName(), profile.getComponent().getClassName());
        // The speaker id 2 travels as a String extra, while the event id travels as a long.
        assertEquals("2", profile.getStringExtra("key_profile_id"));
        assertEquals(1L, profile.getLongExtra("key_event_id", 0));
        // The avatar URL is fetched; standIn records only its path.
        waitFor(() -> standIn.requests().stream().anyMatch(r -> "/boris.png".equals(r.get("path"))));
    }

    @Test
    public void aSpeakerWithNothingSetHidesItsBlocksAndHasNoProfile() {
        // With every field unset, the description, themes and social blocks are all GONE, and
        // tapping the header only shows a toast because there is no profile to open.
        open(new CheckInPeopleResponse());
        for (int id : new int[] {R.id.description_layer, R.id.themes_layer, R.id.social_layer}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        tap(activity.findViewById(R.id.speaker_header));
        assertEquals(activity.getString(R.string.user_have_not_profile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeStarSendsTheFavouriteAndSavesItUnderTheScheduleId() {
        // logIn is needed because toggling a favourite updates the user's favourite_schedule on
        // the backend.
        logIn();
        var themes = List.of(new ScheduleEvents(12, "Why Kotlin", true)); // the star flips it: not the shared THEMES
        open(new CheckInPeopleResponse(2, null, null, null, null, null, null, themes, null, null, null, null, null));
        tap(theme().findViewById(R.id.star));
        // The first tap turns the initially favourite theme off. The local ScheduleEvent 12 gets
        // favorite 0, the star switches to the not-favourite drawable, and the user's
        // favorite_schedule becomes empty. The second tap restores all three.
        waitFor(() -> stored(ScheduleEvent.class, 12L) != null && star() == R.drawable.ic_not_favorite_star);
        assertEquals(0, stored(ScheduleEvent.class, 12L).getFavorite());
        assertTrue(standIn.data().getAsJsonArray("users").get(0).toString().contains("\"favorite_schedule\":[]"));
        tap(theme().findViewById(R.id.star));
        waitFor(() -> star() == R.drawable.ic_star_favorite && stored(ScheduleEvent.class, 12L).getFavorite() == 1);
        assertTrue(standIn.data().getAsJsonArray("users").get(0).toString().contains("\"favorite_schedule\":[12]"));
    }

    @Test
    public void imageFragmentShowsTheImageUnderItsToolbar() {
        // ImageFragmentActivity takes the picture address from the image_url extra.
        var host = Robolectric.buildActivity(ImageFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ImageFragmentActivity.class).putExtra("image_url", HOST + "/poster.png")).setup().get();
        var fragment = (ImageFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertSame(host.findViewById(R.id.image), fragment.image);
        assertSame(host.findViewById(R.id.toolbar), fragment.toolbar);
        // Each poll idles the main looper for 100 ms so the image load's posted callbacks can run;
        // the check passes once a 160-pixel-wide bitmap is shown.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return fragment.image.getDrawable() instanceof BitmapDrawable d && d.getBitmap().getWidth() == 160;
        });
    }

    /**
     * The Event carries only id 1; the speaker object is the only varying input.
     */
    private void open(CheckInPeopleResponse speaker) {
        Event event = new Event();
        event.setEventId(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventSpeakerDetailsActivity.class)
                .putExtra("speaker_details_key", speaker).putExtra("event_details_key", event);
        activity = Robolectric.buildActivity(EventSpeakerDetailsActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reports the resource id the star's drawable was created from, through its Robolectric
     * shadow.
     */
    private int star() {
        return shadowOf(((ImageView) theme().findViewById(R.id.star)).getDrawable()).getCreatedFromResId();
    }

    private View theme() {
        return ((RecyclerView) activity.findViewById(R.id.themes_list)).getChildAt(0);
    }
}
