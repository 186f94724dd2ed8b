package org.brirelia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.brirelia.presentation.ui.AppPreferences;
import org.brirelia.standin.StandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against the backend stand-in, loaded with the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandIn standIn;

    @Before
    public void startStandIn() {
        standIn = StandIn.start("stubs/backend/sample.json");
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopKoin() {
        GlobalContextExtKt.stopKoin();
    }

    protected static void logIn() {
        AppPreferences.INSTANCE.setToken("t1");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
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
        fail("condition not met in 10 s " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
