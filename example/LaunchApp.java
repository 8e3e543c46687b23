/*
 * Launches MainActivity under Robolectric with native graphics, as the app's launcher would, and
 * can pass a page address from the "url" system property. It then renders the activity's window
 * into a 1080 by 1920 bitmap, writes it to target/screen.png, and prints the last URL handed to
 * the WebView.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/** The host's part: starts the app from its launcher intent, lets the splash run out, saves the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("id.sch.maitreyawira_tpi.sims");
        String url = System.getProperty("url");
        // A null or empty value, or one starting with "${", counts as unset, and the activity is
        // started without the extra.
        if (url != null && !url.isEmpty() && !url.startsWith("${")) {
            intent.putExtra("url", url);
        }
        // setup() drives the activity through create, start, resume and its first layout before
        // the looper is advanced.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        // Advances the paused main looper's clock 30 seconds and runs every task posted with a
        // delay due in that span, such as the splash timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        View screen = activity.getWindow().getDecorView();
        // The window is measured and laid out at the bitmap's exact size first, so that draw()
        // paints a tree whose size matches the bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The output folder may not exist yet, and FileOutputStream will not create it.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The shadow records the URL most recently passed to loadUrl, so a redirect made inside
        // the page does not show up here.
        System.out.println("Loaded URL: " + shadowOf(activity.binding.webView).getLastLoadedUrl());
    }
}
