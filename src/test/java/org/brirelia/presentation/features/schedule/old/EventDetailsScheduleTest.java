/*
 * Opens EventDetailsScheduleActivity with a session Element in its intent and checks what the
 * screen shows and does. It covers the labels, the speakers and their profile links, the stream
 * link, the hiding of empty parts, the favourite star, the questions list, and the lifetime of the
 * favourite receiver. The favourite star writes to both the local database and the backend data.
 * Each test builds a fresh activity through open, and the helpers read that activity.
 */
package org.brirelia.presentation.features.schedule.old;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;

import java.util.List;

import org.brirelia.AppTest;
import org.brirelia.R;
import org.brirelia.data.entity.schedule.Element;
import org.brirelia.data.entity.schedule.Speaker;
import org.brirelia.presentation.features.schedule.old.receiver.UpdateFavoriteReceiver;
import org.brirelia.presentation.ui.activities.profile.fragment.ProfileFragmentActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EventDetailsScheduleTest extends AppTest {

    /**
     * Set by open; every helper below reads it, so open must be called first.
     */
    private EventDetailsScheduleActivity activity;

    @Test
    public void showsTheSessionWithItsSpeakersAndLinksAndSendsItsHit() {
        open(session(1));
        // Element times are in seconds; the expected strings use the same instants in
        // milliseconds. %tR is HH:mm in the JVM zone, so the check holds in any zone. The end is
        // 3600 s, one hour, after the start.
        assertEquals(String.format("%tR - %tR", 1700000000000L, 1700003600000L), text(R.id.tvTime));
        // Day, then abbreviated month and a comma; %< reuses the same argument.
        assertEquals(String.format("%td %<tb,", 1700000000000L), text(R.id.tvDate));
        // Place and address are joined with a comma and a space.
        assertEquals("Hall A, Main st", text(R.id.tvPlace));
        assertEquals("Kotlin", text(R.id.tvTitle));
        assertEquals("All about Kotlin", text(R.id.tvDescription));
        assertEquals(R.drawable.ic_star_favorite, star());
        // The screen hit is recorded with the fragment name as its cd value.
        assertTrue(Tracker.HITS.toString().contains("cd=EventDetailsScheduleFragment"));
        // The first speaker has id 0, which the screen treats as having no profile.
        tap(speaker(0));
        assertEquals(activity.getString(R.string.user_have_not_profile), ShadowToast.getTextOfLatestToast());
        assertEquals("Boris", ((TextView) speaker(1).findViewById(R.id.name)).getText().toString());
        tap(speaker(1));
        var next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The profile id is passed as a string, and the event id comes from the intent.
        assertEquals("2", next.getStringExtra("key_profile_id"));
        assertEquals(1L, next.getLongExtra("key_event_id", 0));
        tap(activity.findViewById(R.id.tv_stream));
        // No app resolves the link yet, so the screen shows its message instead of starting one.
        assertEquals("We are unable to found app to open this link", ShadowToast.getTextOfLatestToast());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://stream.example/v"));
        // Once a resolver exists for this exact intent, the same tap starts ACTION_VIEW with the
        // stream URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
        tap(activity.findViewById(R.id.tv_stream));
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void emptyOrMissingDescriptionSpeakersAndLinksAreHidden() {
        // One element uses empty strings and the other uses nulls, and each must hide the same
        // parts.
        for (Element element : List.of(new Element(12L, "", "", 0, 0, "", "", "", "", 0, List.of()),
                new Element(12L, null, null, 0, 0, null, null, null, null, 0, null))) {
            open(element);
            for (int id : new int[] {R.id.tvDescription, R.id.view_line, R.id.speaker_cv, R.id.tv_stream,
                    R.id.tv_presentation}) {
                assertEquals(View.GONE, activity.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void starAsksToLogInThenTogglesAndSavesTheFavourite() {
        open(session(1));
        tap(activity.getFavoriteImageView());
        // Logged out, the star only shows the register snackbar.
        assertEquals(activity.getString(R.string.register_to_continue), text(R.id.snackbar_text));
        logIn();
        tap(activity.getFavoriteImageView());
        // The row may not exist before the first save, hence the null check. The session started
        // as a favourite, so this tap unsets it.
        waitFor(() -> stored(Element.class, 12L) != null && stored(Element.class, 12L).getFavorite() == 0);
        assertEquals(R.drawable.ic_not_favorite_star, star());
        // An unset star is drawn dimmed.
        assertTrue(alpha() < 255);
        // The backend user's favourites no longer contain 12.
        assertFalse(favourite());
        tap(activity.getFavoriteImageView());
        // The second tap sets it again, both in the database and on the backend.
        waitFor(() -> stored(Element.class, 12L).getFavorite() == 1 && favourite());
        assertEquals(R.drawable.ic_star_favorite, star());
        assertEquals(255, alpha());
    }

    @Test
    public void questionsLoadAndALoggedInUserAsksOne() {
        // session(0) is not a favourite; the backend sample holds two questions for it.
        open(session(0));
        RecyclerView list = activity.findViewById(R.id.questionsRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Binds row 0, whose avatar is 64 pixels wide, until that avatar shows, then binds row 1
        // into the same holder. Row 1 must show the placeholder, so a recycled row cannot keep a
        // stale avatar.
        assertEquals("Boris's avatar is gone from Chloe's row", R.drawable.ic_user_placeholder,
                rebound(list, R.id.icon, 0, 64, 1));
        tap(activity.findViewById(R.id.askQuestion));
        assertEquals(activity.getString(R.string.register_to_continue), text(R.id.snackbar_text));
        logIn();
        tap(activity.findViewById(R.id.askQuestion));
        var first = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with no text leaves a dialog showing, and the typed question is sent from it.
        tap(first.getButton(AlertDialog.BUTTON_POSITIVE));
        var again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        ((EditText) again.findViewById(R.id.question)).setText("Any demos?");
        tap(again.getButton(AlertDialog.BUTTON_POSITIVE));
        // The new question appears as a third row, and the backend stores it with id 3 for user 1.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(standIn.data().toString().contains("\"id\":3,\"user_id\":1,\"message\":\"Any demos?\""));
    }

    @Test
    public void favouriteReceiverIsRegisteredWhileTheFragmentLives() {
        var controller = open(session(0));
        Intent update = new Intent(UpdateFavoriteReceiver.ACTION_UPDATE);
        var app = shadowOf(RuntimeEnvironment.getApplication());
        // The receiver is registered once setup completes and must be gone after destroy.
        assertTrue(app.getReceiversForIntent(update).stream().anyMatch(UpdateFavoriteReceiver.class::isInstance));
        controller.destroy();
        assertFalse(app.hasReceiverForIntent(update));
    }

    private ActivityController<EventDetailsScheduleActivity> open(Element element) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsScheduleActivity.class)
                .putExtra("eventId", 1L).putExtra("dayId", 3L).putExtra("id", 12L).putExtra("element_data", element);
        var controller = Robolectric.buildActivity(EventDetailsScheduleActivity.class, intent).setup();
        activity = controller.get();
        return controller;
    }

    /**
     * Id 12 matches the intent id. The first speaker's id 0 means no profile, and the second has
     * id 2. The favorite argument is 1 for set and 0 for not set.
     */
    private static Element session(int favorite) {
        return new Element(12L, "Kotlin", "All about Kotlin", 1700000000L, 1700003600L, "Hall A", "Main st",
                "https://stream.example/v", "", favorite,
                List.of(new Speaker(0, "Ann", "Acme", ""), new Speaker(2, "Boris", "Globex", "")));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View speaker(int i) {
        // getChildAt returns laid-out children, whose order matches adapter positions while the
        // list is scrolled to the top.
        return ((RecyclerView) activity.findViewById(R.id.speakerRecycleView)).getChildAt(i);
    }

    /** The opacity at the middle of the star that the toolbar shows, which its white tint keeps. */
    private int alpha() {
        Bitmap shown = ((BitmapDrawable) activity.getFavoriteImageView().getDrawable()).getBitmap();
        // The unsigned shift keeps the top byte of the ARGB pixel, for example 128 for 0x80FFFFFF.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) >>> 24;
    }

    private int star() {
        // The drawable resource that Robolectric records the shown drawable was created from.
        return shadowOf(activity.getFavoriteImageView().getDrawable()).getCreatedFromResId();
    }

    private boolean favourite() {
        // An exact text match, so a favourites list such as [12,13] would not count.
        return standIn.data().getAsJsonArray("users").get(0).toString().contains("\"favorite_schedule\":[12]");
    }
}
