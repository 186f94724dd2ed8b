/*
 * Launches MainActivity for a logged-in user and checks the home tab titles, the tab the pager
 * opens on, and that both pages fill from the backend, 20 events on the all page and 3 on my
 * events.
 */
package org.brirelia.presentation.ui.activities.event.search.map.tabs;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.brirelia.AppTest;
import org.brirelia.R;
import org.brirelia.presentation.ui.activities.main.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTabsTest extends AppTest {

    @Test
    public void launcherShowsBothTabsWithEventsFromTheBackend() {
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.slidingTabs);
        assertEquals("My events", tabs.getTabAt(0).getText().toString());
        assertEquals("Recommendations", tabs.getTabAt(1).getText().toString());
        // The pager opens on index 1, the second tab, not the first.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        BaseTabEventsFragment home = (BaseTabEventsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView all = page(home, CompanyEventFragment.class);
        RecyclerView mine = page(home, MyEventInCompanyFragment.class);
        waitFor(() -> all.getAdapter().getItemCount() == 20 && mine.getAdapter().getItemCount() == 3);
    }

    /**
     * The same child-fragment lookup as in HomeEventListTest, taking the home fragment as a
     * parameter.
     */
    private static RecyclerView page(BaseTabEventsFragment home, Class<?> type) {
        return home.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst()
                .get().getView().findViewById(R.id.eventsRecyclerView);
    }
}
