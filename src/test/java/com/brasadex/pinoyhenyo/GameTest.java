/*
 * Plays rounds of the Game screen under Robolectric, with Host supplying the word database, a
 * paused clock and fake shakes. Each test starts a round, waits out the countdown, then taps,
 * shakes or steps the clock and checks which views show and what the timer reads. The shake test
 * also ends Game2, SuperPinoy and CustomGame rounds in each of three ways and checks that a later
 * shake opens no dialog.
 */
package com.brasadex.pinoyhenyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** A round of Quick Play, as MainNew starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    Game game;

    @Before
    public void setUp() throws Exception {
        // Must run before any screen starts, because the screens read the copied word database and
        // the timers move only when Host steps the paused clock.
        Host.prepare();
    }

    void startRound() {
        game = Host.start(Game.class, new Intent(RuntimeEnvironment.getApplication(), Game.class));
        Host.countdown(game);
    }

    @Test
    public void countdownRunsToZeroOnAWordFromTheDatabase() {
        startRound();
        assertTrue(Host.words(null).contains(Host.text(game, R.id.text)));
        assertFalse(Host.shown(game, R.id.linearbuttons));
        // Stepping 29 s and then 1.5 s brackets the end of the round: the end buttons stay hidden
        // just before it and show once the timer has counted down to zero.
        Host.step(29000);
        assertFalse(Host.shown(game, R.id.linearbuttons));
        Host.step(1500);
        assertEquals("00:00:000", Host.text(game, R.id.timer));
        assertTrue(Host.shown(game, R.id.linearbuttons));
    }

    @Test
    public void tapOnTheWordGivesCorrectPassAndContinue() {
        startRound();
        game.findViewById(R.id.text).performClick();
        // A tap on the word opens the guess dialog. Continue keeps the round going, pass shows the
        // number view until another countdown, and correct ends the round.
        Host.click(Host.dialog(), R.id.continue_btn);
        assertTrue(Host.shown(game, R.id.text));
        assertFalse(Host.shown(game, R.id.linearbuttons));

        game.findViewById(R.id.text).performClick();
        Host.click(Host.dialog(), R.id.pass);
        assertTrue(Host.shown(game, R.id.number));
        Host.countdown(game);
        assertFalse(Host.shown(game, R.id.number));

        game.findViewById(R.id.text).performClick();
        Host.click(Host.dialog(), R.id.correct);
        assertTrue(Host.shown(game, R.id.linearbuttons));

        game.findViewById(R.id.play_again).performClick();
        Host.countdown(game);
        assertFalse(Host.shown(game, R.id.linearbuttons));
        // On the end screen, back starts MainNew at once, unlike back during the round.
        game.findViewById(R.id.back).performClick();
        assertEquals(MainNew.class.getName(), Host.next(game));
    }

    @Test
    public void shakeWinsOnlyDuringTheRound() {
        startRound();
        game.findViewById(R.id.text).performClick();
        Dialog guess = Host.dialog();
        Host.click(guess, R.id.pass);
        // A shake during the pass countdown opens nothing, so the latest dialog is still the guess
        // dialog.
        Host.shake(game);
        assertSame(guess, Host.dialog());
        Host.countdown(game);
        String word = Host.text(game, R.id.text);
        // In play a shake wins: it opens a dialog naming the word on screen and shows the end
        // buttons.
        Host.shake(game);
        Dialog win = Host.dialog();
        assertEquals(word, ((TextView) win.findViewById(R.id.word)).getText().toString());
        assertTrue(Host.shown(game, R.id.linearbuttons));

        for (Class<? extends Activity> screen : Arrays.asList(Game.class, Game2.class, SuperPinoy.class, CustomGame.class)) {
            for (int end : new int[]{R.id.correct, R.id.pass, R.id.timer}) {
                ActivityController<? extends Activity> round = round(screen);
                Activity ended = round.get();
                if (end == R.id.timer) {
                    ended.findViewById(R.id.timer).performClick();
                } else {
                    ended.findViewById(R.id.text).performClick();
                    Host.click(Host.dialog(), end);
                }
                Dialog last = Host.dialog();
                Host.shake(ended);
                // The screen's name is the failure message, so a failure says which screen opened
                // a dialog after its round ended.
                assertSame(screen.getName(), last, Host.dialog());
                round.pause(); // a passed round starts again, and must not take the next shakes
            }
        }
    }

    /** A round of the screen, as MainNew starts it; CustomGame with a typed word. */
    static ActivityController<? extends Activity> round(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> round = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cat", "Dinosaurs")).setup();
        Activity game = round.get();
        if (game instanceof CustomGame) {
            // CustomGame first asks for the word, and its countdown starts only after play is
            // pressed.
            Dialog setup = Host.dialog();
            ((EditText) setup.findViewById(R.id.text_word)).setText("kalabaw");
            Host.click(setup, R.id.play);
        }
        Host.countdown(game);
        return round;
    }

    @Test
    public void tappingTheTimerStopsTheRound() {
        startRound();
        game.findViewById(R.id.timer).performClick();
        String stopped = Host.text(game, R.id.timer);
        Host.step(1000);
        assertEquals(stopped, Host.text(game, R.id.timer));
        assertTrue(Host.shown(game, R.id.linearbuttons));
    }

    @Test
    public void backDuringTheRoundAsksFirst() {
        startRound();
        game.onBackPressed();
        // Back only opens the quit dialog and starts nothing; its play_again button is the one
        // that leaves for MainNew.
        assertEquals(null, Host.next(game));
        Host.click(Host.dialog(), R.id.play_again);
        assertEquals(MainNew.class.getName(), Host.next(game));
    }

    @Test
    public void ascendingTimerEndsAtTheLimit() {
        // timer 0 selects the counting-up timer and time 45 sets its limit in seconds; both are
        // stored before the round starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.brasadex.pinoyhenyo", Context.MODE_PRIVATE)
                .edit().putInt("timer", 0).putInt("time", 45).commit();
        startRound();
        Host.step(10000);
        assertTrue(Host.text(game, R.id.timer).startsWith("00:10"));
        // 10 s plus 35.5 s passes the 45 s limit by half a second, yet the timer stops at exactly
        // 00:45:000.
        Host.step(35500);
        assertEquals("00:45:000", Host.text(game, R.id.timer));
        assertTrue(Host.shown(game, R.id.linearbuttons));
    }
}
