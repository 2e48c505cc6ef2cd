package com.brasadex.pinoyhenyo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

/** The host's part for the tests: sound info, the database Splash puts in place, clock, sensor. */
class Host {

    /**
     * What Splash does before any screen runs, and the media info the host cannot decode (60 s,
     * so the looping tick never wraps: the host's looping playback floods the queue); frames wait
     * for the clock, so step() alone moves the animations and timers.
     */
    static void prepare() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Needed before any screen or words() opens the database.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Moves the clock by ms in steps of up to 10 ms, running what falls due (a task sets the clock
     * to its own time); a round's ascending timer reposts itself with no delay, so at most 100
     * tasks run per step.
     */
    static void step(long ms) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // The end is fixed up front, so tasks that move the clock themselves cannot stretch the
        // loop.
        long end = SystemClock.uptimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end) {
            // Steps of at most 10 ms: step(25) advances 10, 10, then 5.
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(10, end - SystemClock.uptimeMillis())));
            int i = 0;
            // The cap keeps a task that is always due from holding one step forever.
            for (; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    /** The 3-2-1-start countdown, until the round shows its timer. */
    static void countdown(Activity activity) {
        // Gives up after 10 s of clock, so a screen that never shows its timer returns here and
        // fails in the caller's asserts.
        for (int t = 0; t < 10000 && !shown(activity, R.id.timer); t += 10) {
            step(10);
        }
    }

    static void shake(Activity activity) {
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ((ShadowSensorManager) Shadow.extract(sm)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setValues(new float[]{0, 0, 40})
                        .setSensor(Shadow.newInstanceOf(Sensor.class)).build());
        step(10);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Lets the click's posted work, such as dismissing the dialog, run.
        step(10);
    }

    static Dialog dialog() {
        // The latest created dialog, even if it has since been dismissed.
        return ShadowDialog.getLatestDialog();
    }

    static ArrayList<String> words(String category) {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        ArrayList<String> words = new ArrayList<>();
        for (ArrayList<Object> row : category == null ? db.getAllWords() : db.getWordsCat(category)) {
            // Index 2 of [id, category, word] is the word.
            words.add((String) row.get(2));
        }
        return words;
    }

    static String next(Activity activity) {
        // Each started intent is returned once; a second call sees the next one or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
