package org.brirelia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.brirelia.presentation.ui.AppPreferences;
import org.brirelia.presentation.ui.db.DatabaseHelper;
import org.brirelia.standin.StandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against the backend stand-in, loaded with the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new one is started before each test.
     */
    protected StandIn standIn;

    @Before
    public void startStandIn() {
        // Each test starts from the sample data, which tests may change through their calls.
        standIn = StandIn.start("stubs/backend/sample.json");
        // Picasso.get() takes its context from this provider, so it must be set up before any
        // image loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopKoin() {
        // Koin's global context must stop between tests, or the next app start finds one already
        // running.
        GlobalContextExtKt.stopKoin();
    }

    protected static void logIn() {
        // Any non-blank stored token counts as logged in.
        AppPreferences.INSTANCE.setToken("t1");
    }

    /** The row of the app's database table of type under id, or null. */
    protected static <T> T stored(Class<T> type, Object id) {
        // Released in finally so the helper's use count drops back even when the query throws.
        try {
            RuntimeExceptionDao<T, Object> dao = OpenHelperManager
                    .getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).getRuntimeExceptionDao(type);
            return dao.queryForId(id);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Binds row loaded of list into a new holder until its image under imageId shows the served
     * picture, width pixels wide, then binds row empty into the same holder; returns the resource
     * that the image then shows.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static int rebound(RecyclerView list, int imageId, int loaded, int width, int empty) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        ImageView image = row.itemView.findViewById(imageId);
        // Loaded row first, then the empty row in the same holder, so a late image for the first
        // row would show up as the result.
        adapter.bindViewHolder(row, loaded);
        // Waits for the downloaded bitmap by its width, not merely for the placeholder.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable d && d.getBitmap().getWidth() == width);
        adapter.bindViewHolder(row, empty);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    protected static void tap(View view) {
        view.performClick();
        // Idling the main looper lets work posted by the click finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // 10 000 ms at about 20 ms per round, so roughly 500 checks at most.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The latest toast goes in the message because a failed request shows its error as one.
        fail("condition not met in 10 s " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
