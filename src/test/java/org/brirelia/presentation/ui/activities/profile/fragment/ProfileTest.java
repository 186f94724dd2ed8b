/*
 * Opens the profile of user "2" within event 1, waits for the user's three events, and reads their
 * names through HomeEventListTest.text so each row is bound before it is read. Tapping the second
 * row tries to open the event's link, which no installed app handles, so only a toast follows.
 */
package org.brirelia.presentation.ui.activities.profile.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.stream.IntStream;

import org.brirelia.AppTest;
import org.brirelia.R;
import org.brirelia.presentation.ui.activities.event.search.map.tabs.HomeEventListTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    @Test
    public void showsTheUsersEventsAndTappingOneHandsItOver() {
        // The extras match what the speaker screen sends: the profile id as a String and the event
        // id as a long.
        Intent intent = new Intent().putExtra("key_profile_id", "2").putExtra("key_event_id", 1L);
        RecyclerView list = Robolectric.buildActivity(ProfileFragmentActivity.class, intent).setup().get()
                .findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("Kotlin Day", "Design Sprint", "Product Camp"), IntStream.range(0, 3)
                .mapToObj(i -> HomeEventListTest.text(list, i, R.id.textViewEventName)).toList());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("We are unable to found app to open this link", ShadowToast.getTextOfLatestToast());
    }
}
