/*
 * Follows the app's own start path under native graphics so the screenshots have real pixels.
 * Splash is set up, its main looper is drained and its database file is checked. Its next Intent
 * is then polled for, because Splash starts it from another thread. MainNew is built from that
 * exact Intent, so whatever Splash put in it reaches the screen.
 */
package com.brasadex.pinoyhenyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * The host's part of starting the app: starts Splash, lets its 5 s pass, follows its Intent into
 * MainNew, prints what that screen shows and writes a screenshot of each screen into target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashOpensMainNew() throws Exception {
        // Any media source reports a 200 ms duration and no preparation delay, so Splash's player
        // can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(splash, "target/splash.png");
        assertTrue(splash.getDatabasePath("words.db").exists());

        // Splash waits 5 s on a thread of its own, then starts MainNew.
        Intent next = null;
        // Polls every 100 ms for at most 100 tries, about 10 s or twice the 5 s wait, and stops at
        // the first Intent found.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainNew.class.getName(), next.getComponent().getClassName());

        MainNew main = Robolectric.buildActivity(MainNew.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.my_recycler_view);
        String coins = ((TextView) main.findViewById(R.id.coins)).getText().toString();
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", coins: " + coins);
        // Prints the static category list on MainNew for reading in the test output.
        for (Category category : MainNew.groupList3) {
            System.out.println("  " + category.getName());
        }
        screenshot(main, "target/mainnew.png");
        assertEquals(19, grid.getAdapter().getItemCount());
        assertEquals("150", coins);
    }

    /**
     * Draws the laid-out decor view into a bitmap of its own size. A view with zero width or
     * height makes createBitmap fail, and the target directory must exist for the file to open.
     */
    static void screenshot(Activity activity, String path) throws Exception {
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
