/*
 * Robolectric check of the launch path. The splash must start MainActivity and leave an alarm
 * scheduled, and the tab screen built from that same intent must show the expected title and three
 * level rows. Native graphics mode is set so that drawing the decor view writes real pixels into
 * the saved image.
 */
package com.elmetia.bubblebuttchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): the launcher, then the tab screen it opens; prints the bar's title and
 * the levels and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashOpensWorkoutTabAndSchedulesLazyReminder() throws Exception {
        Singletons.reset();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // getNextStartedActivity returns the intent the splash passed to startActivity, and that
        // intent is reused to build MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
        // Only checks that some alarm exists; its time and target are not compared.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Fragment commits run on the main looper, so it is drained before reading views that the
        // Workout fragment fills.
        shadowOf(Looper.getMainLooper()).idle();
        String title = ((TextView) main.findViewById(R.id.actionbarTitle)).getText().toString();
        ListView levels = (ListView) main.findViewById(R.id.listLevel);
        System.out.println("Title: " + title);
        for (int i = 0; i < levels.getCount(); i++)
            System.out.println("Level " + (i + 1) + ": " + ((TextView) levels.getChildAt(i)).getText());
        assertEquals("BUBLE BUTT CHALLENGE", title);
        // getChildCount counts the rows laid out on screen, not the adapter's items.
        assertEquals(3, levels.getChildCount());
        saveScreen(main, "target/screen.png");
    }

    static void saveScreen(android.app.Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out with a nonzero size, because createBitmap
        // rejects a width or height of 0. The target directory must exist, since FileOutputStream
        // does not create it. PNG is lossless, so the quality of 100 is ignored.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
