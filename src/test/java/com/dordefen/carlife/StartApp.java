/*
 * Runs as a Robolectric test, so the launch, layout and drawing all happen in its simulated
 * Android. After starting the activity it lets about three seconds of real time pass so that
 * replies from the server can reach the screen. It then draws the window's decor view into a
 * bitmap and walks the view tree, printing each visible text in depth-first order.
 */
package com.dordefen.carlife;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a run (start.sh; not a test): with the app's own application, pointed at the
 * server by -Dcarlife.domain, it launches the manifest's MAIN/LAUNCHER activity, saves a picture
 * of the screen to target/start/screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CarLifeApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // With no launcher activity in the manifest the intent is null, and the run fails at
        // getComponent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // A condition that is always true is given to waitUntil, so the loop's time comes from its
        // 100 ms sleeps: about 30 rounds in 3000 ms.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            TestServer.waitUntil(() -> true);
            Thread.sleep(100);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size; a view not laid out yet has width 0,
        // which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start/screen.png");
        // Creates target/start if it is missing, so the stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getName() + " saved to " + file);
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // Only views that are shown and have non-empty text are printed; groups are then searched
        // child by child, depth first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
