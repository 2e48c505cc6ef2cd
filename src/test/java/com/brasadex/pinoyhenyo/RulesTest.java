/*
 * Checks the shake detector and DatabaseHelper directly, without starting a screen. Shakes are fed
 * as hand-built accelerometer events while the Robolectric clock is moved by hand. A fresh
 * DatabaseHelper on the application context is opened after Host.prepare for each test.
 */
package com.brasadex.pinoyhenyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules the rounds rest on: the shake detector and the word database. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void shakeNeedsForceAndCountsApartShakesUntilAPause() {
        // The listener records each count. One g at rest gives nothing, then four readings of 30
        // at 0, 200, 800 and 4800 ms give only 1, 2 and 1, so one of the two close readings adds
        // no count and the 4 s gap starts the count over.
        List<Integer> counts = new ArrayList<>();
        ShakeDetector detector = new ShakeDetector();
        detector.setOnShakeListener(counts::add);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        reading(detector, 9.81f);
        reading(detector, 30f);
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        reading(detector, 30f);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        reading(detector, 30f);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        reading(detector, 30f);
        assertEquals(List.of(1, 2, 1), counts);
    }

    /**
     * Only z carries force, with x and y at 0, and the event goes straight to onSensorChanged
     * without a sensor manager.
     */
    static void reading(ShakeDetector detector, float z) {
        detector.onSensorChanged(SensorEventBuilder.newBuilder().setValues(new float[]{0, 0, z})
                .setSensor(Shadow.newInstanceOf(Sensor.class)).build());
    }

    @Test
    public void randomWordStaysInItsCategoryAndAnEmptyOneGivesNoRow() {
        // Repeated because the word is picked at random; index 1 of the row holds its category.
        for (int i = 0; i < 20; i++) {
            assertEquals("PAGKAIN", db.getWordCustom("PAGKAIN").get(1));
        }
        assertTrue(db.getWordCustom("Empty").isEmpty());
    }

    @Test
    public void createDataBaseKeepsTheDatabaseThatIsThere() throws Exception {
        db.add_word("PUNO", "BAGAY");
        // PUNO survives createDataBase, so an existing database is kept rather than replaced.
        db.createDataBase();
        assertTrue(Host.words("BAGAY").contains("PUNO"));
    }
}
