// The README's start: the app's launcher activity on Robolectric, which stands in for the device, with the
// backend stand-in serving the data file named by -Dstand-in.data; prints what the screen shows and, where
// Robolectric's native graphics draw, saves it to target/start.png.
package org.brirelia.standin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.squareup.picasso.PicassoProvider;
import java.io.FileOutputStream;
import org.brirelia.presentation.ui.AppPreferences;
import org.brirelia.presentation.ui.activities.main.MainActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * main runs the test through JUnitCore, printing failure traces and exiting with 1 unless it
 * passed. The test drains the main looper and lays the window out at 1080 by 1920 every 50 ms
 * until a shown RecyclerView holds a child or 15 seconds pass. Printing then numbers and indents
 * list rows and marks a selected tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(Start.class);
    result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    StandIn.start(System.getProperty("stand-in.data"));
    Robolectric.setupContentProvider(PicassoProvider.class);
    AppPreferences.INSTANCE.setToken(System.getProperty("stand-in.token", "t1"));
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    View screen = activity.getWindow().getDecorView();
    long end = System.currentTimeMillis() + 15_000;
    do {
      shadowOf(Looper.getMainLooper()).idle();
      screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, 1080, 1920);
      Thread.sleep(50);
    } while (!loaded(screen) && System.currentTimeMillis() < end);
    print(screen, "");
    Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static boolean loaded(View view) {
    if (view instanceof RecyclerView && view.isShown()) return ((RecyclerView) view).getChildCount() > 0;
    if (!(view instanceof ViewGroup)) return false;
    ViewGroup group = (ViewGroup) view;
    for (int i = 0; i < group.getChildCount(); i++) if (loaded(group.getChildAt(i))) return true;
    return false;
  }

  private static void print(View view, String indent) {
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(indent + ((TextView) view).getText());
    } else if (view.getClass().getSimpleName().equals("TabView")) {
      System.out.println(indent + "[tab] " + ((com.google.android.material.tabs.TabLayout.TabView) view).getTab().getText()
          + (view.isSelected() ? " (selected)" : ""));
      return;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      String inner = view instanceof RecyclerView ? indent + "  " : indent;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (view instanceof RecyclerView) System.out.println(indent + "- row " + (i + 1));
        print(group.getChildAt(i), inner);
      }
    }
  }
}
