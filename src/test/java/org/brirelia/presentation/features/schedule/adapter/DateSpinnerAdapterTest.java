/*
 * Adds two yyyy-MM-dd strings to DateSpinnerAdapter. It checks that the closed view and the
 * dropdown view show each one as "dd MMM", for example 2027-12-31 as "31 Dec". Both views must use
 * white text on the dark primary background in the light sans-serif face, so the two view paths
 * are styled alike.
 */
package org.brirelia.presentation.features.schedule.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.brirelia.AppTest;
import org.brirelia.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DateSpinnerAdapterTest extends AppTest {

    @Test
    public void showsDayAndMonthLabelsInTheSpinnerAndItsDropdown() {
        Context context = RuntimeEnvironment.getApplication();
        DateSpinnerAdapter adapter = new DateSpinnerAdapter(context);
        adapter.addAll("2027-03-05", "2027-12-31");
        FrameLayout parent = new FrameLayout(context);
        // Different positions for the two views prove that each one reads its own item, not the
        // first.
        TextView closed = (TextView) adapter.getView(0, null, parent);
        TextView open = (TextView) adapter.getDropDownView(1, null, parent);
        assertEquals("05 Mar", closed.getText().toString());
        assertEquals("31 Dec", open.getText().toString());
        for (TextView label : new TextView[] {closed, open}) {
            assertEquals(context.getColor(R.color.white), label.getCurrentTextColor());
            // The background must be a plain ColorDrawable for this cast.
            assertEquals(context.getColor(R.color.color_primary_dark),
                    ((ColorDrawable) label.getBackground()).getColor());
            assertEquals(Typeface.create("sans-serif-light", Typeface.NORMAL), label.getTypeface());
        }
    }
}
