/*
 * Drives each game screen through a round the way a player would and checks what it shows. Every
 * test starts from Host.prepare and opens a screen from an explicit Intent. It runs the countdown
 * with Host.countdown before reading any word, then clicks views or dialog buttons. It then checks
 * the word, the counters, the latest toast or the next started activity. The CustomGame tests keep
 * their screen in the custom field, which setUpCustom replaces on every call, and the
 * GuessAllYouCan tests write the timer preference first and run once with each of its two values.
 */
package com.brasadex.pinoyhenyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rounds of Game2, SuperPinoy, CustomGame and GuessAllYouCan, started as MainNew starts them. */
@RunWith(RobolectricTestRunner.class)
public class RoundsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; tests here delete words and write preferences, so this is the
        // shared starting point that keeps them independent of test order.
        Host.prepare();
    }

    /**
     * Explicit Intent for the given screen on the Robolectric application; callers add extras such
     * as "cat" before starting it.
     */
    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void game2PlaysOnlyItsCategory() {
        Game2 game = Host.start(Game2.class, intent(Game2.class).putExtra("cat", "Dinosaurs"));
        Host.countdown(game);
        assertTrue(Host.words("Dinosaurs").contains(Host.text(game, R.id.text)));
        // Tapping the word opens a dialog whose pass button moves on; the second countdown and
        // check show the next word is also drawn only from Dinosaurs.
        game.findViewById(R.id.text).performClick();
        Host.click(Host.dialog(), R.id.pass);
        Host.countdown(game);
        assertTrue(Host.words("Dinosaurs").contains(Host.text(game, R.id.text)));
    }

    @Test
    public void game2WithoutWordsGoesBackToMainNew() {
        Game2 game = Host.start(Game2.class, intent(Game2.class).putExtra("cat", "Empty"));
        Host.countdown(game);
        // A category with no words is reported by toast after the countdown, and the screen hands
        // back to MainNew instead of playing.
        assertEquals("There are no words in this category.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainNew.class.getName(), Host.next(game));
    }

    @Test
    public void superPinoyPlaysSuperWords() {
        SuperPinoy game = Host.start(SuperPinoy.class, intent(SuperPinoy.class));
        Host.countdown(game);
        assertTrue(Host.words("SUPER").contains(Host.text(game, R.id.text)));
    }

    /**
     * Screen started by the latest setUpCustom call; a test that calls it twice reads only the
     * second screen afterwards.
     */
    CustomGame custom;

    /**
     * Fills the setup dialog shown on start and presses play. A category of -1 leaves the random
     * box unchecked so the typed word is used, while 0 or more checks it and selects that spinner
     * position. Length is the position in the time spinner. Returns the dialog so a test can check
     * later that the same one is shown again.
     */
    Dialog setUpCustom(String word, int category, int length) {
        custom = Host.start(CustomGame.class, intent(CustomGame.class));
        Dialog setup = Host.dialog();
        ((EditText) setup.findViewById(R.id.text_word)).setText(word);
        ((CheckBox) setup.findViewById(R.id.random)).setChecked(category >= 0);
        if (category >= 0) {
            ((Spinner) setup.findViewById(R.id.custom_cat)).setSelection(category);
        }
        ((Spinner) setup.findViewById(R.id.time)).setSelection(length);
        Host.click(setup, R.id.play);
        return setup;
    }

    @Test
    public void customGamePlaysTheTypedWordForTheChosenLength() {
        Dialog setup = setUpCustom("kalabaw", -1, 1);
        Host.countdown(custom);
        // Typed as kalabaw and shown as KALABAW, so the screen upper-cases the word.
        assertEquals("KALABAW", Host.text(custom, R.id.text));
        // With time position 1 the round ends after 44000 but by 45500 of stepping: the end
        // buttons are hidden at the first check and shown at the second.
        Host.step(44000);
        assertFalse(Host.shown(custom, R.id.linearbuttons));
        Host.step(1500);
        assertTrue(Host.shown(custom, R.id.linearbuttons));
        // A shake after the round brings back the very setup dialog returned above, not a new one.
        Host.shake(custom);
        assertSame(setup, Host.dialog());
    }

    @Test
    public void customGameRefusesAnEmptyWord() {
        Dialog setup = setUpCustom("", -1, 0);
        // With random off and nothing typed, play is refused by toast and the setup dialog stays
        // open, so no round starts.
        assertEquals("Please enter a word.", ShadowToast.getTextOfLatestToast());
        assertTrue(setup.isShowing());
    }

    @Test
    public void customGameRandomWordComesFromTheChosenCategory() {
        // Position 1 with random on must draw from HAYOP.
        setUpCustom("", 1, 0);
        Host.countdown(custom);
        assertTrue(Host.words("HAYOP").contains(Host.text(custom, R.id.text)));
        // A second setup replaces custom; position 0 accepts any word that Host.words(null) lists.
        setUpCustom("", 0, 0);
        Host.countdown(custom);
        assertTrue(Host.words(null).contains(Host.text(custom, R.id.text)));
    }

    @Test
    public void customGameWithAnEmptyCategoryGoesBackToMainNew() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Deletes every TAO row by the id in its first column, stored as text, so the category
        // this test reaches at spinner position 4 has no words left.
        for (ArrayList<Object> row : db.getWordsCat("TAO")) {
            db.remove_word(Integer.parseInt((String) row.get(0)));
        }
        setUpCustom("", 4, 0);
        Host.countdown(custom);
        assertEquals("There are no words in this category.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainNew.class.getName(), Host.next(custom));
    }

    /**
     * Reads a results list as strings in adapter order, so tests compare both the words and the
     * order they were played in.
     */
    static List<String> items(Dialog results, int id) {
        ListAdapter adapter = ((ListView) results.findViewById(id)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void guessAllYouCanCountsAndListsTheWords() {
        GuessAllYouCan game = Host.start(GuessAllYouCan.class, intent(GuessAllYouCan.class));
        Host.countdown(game);
        String first = Host.text(game, R.id.text);
        // Four answers by the two routes, the buttons and the dialog opened by tapping the word.
        // Each word is read before its answer, so first and third are correct and second and
        // fourth passed, giving 2 and 2.
        game.findViewById(R.id.btn_correct).performClick();
        String second = Host.text(game, R.id.text);
        game.findViewById(R.id.btn_pass).performClick();
        String third = Host.text(game, R.id.text);
        game.findViewById(R.id.text).performClick();
        Host.click(Host.dialog(), R.id.correct);
        String fourth = Host.text(game, R.id.text);
        game.findViewById(R.id.text).performClick();
        Host.click(Host.dialog(), R.id.pass);
        assertEquals("2", Host.text(game, R.id.green_num));
        assertEquals("2", Host.text(game, R.id.red_num));

        // 180500 of stepping after the countdown ends the round and leaves the results dialog as
        // the latest one.
        Host.step(180500);
        Dialog results = Host.dialog();
        assertEquals(Arrays.asList(first, third), items(results, R.id.list_correct));
        assertEquals(Arrays.asList(second, fourth), items(results, R.id.list_wrong));
        Host.click(results, R.id.main_menu);
        assertEquals(MainNew.class.getName(), Host.next(game));
    }

    /**
     * commit writes synchronously, so the value is stored before the next screen starts and reads
     * it.
     */
    static void timerMode(int timer) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.brasadex.pinoyhenyo", Context.MODE_PRIVATE)
                .edit().putInt("timer", timer).commit();
    }

    @Test
    public void guessAllYouCanPlaysAgainWithEmptyLists() {
        for (int timer : new int[]{1, 0}) {
            timerMode(timer);
            GuessAllYouCan game = Host.start(GuessAllYouCan.class, intent(GuessAllYouCan.class));
            Host.countdown(game);
            // One pass in the first round puts a word in the wrong list. After play again, a round
            // with one correct answer must show an empty wrong list, so the lists are cleared
            // between rounds.
            game.findViewById(R.id.btn_pass).performClick();
            Host.step(180500);
            Host.click(Host.dialog(), R.id.play_again);
            Host.countdown(game);
            String word = Host.text(game, R.id.text);
            game.findViewById(R.id.btn_correct).performClick();
            Host.step(180500);
            Dialog results = Host.dialog();
            assertEquals(Arrays.asList(word), items(results, R.id.list_correct));
            assertEquals(Arrays.asList(), items(results, R.id.list_wrong));
        }
    }

    @Test
    public void guessAllYouCanGoesOnAfterAPause() {
        for (int timer : new int[]{1, 0}) {
            timerMode(timer);
            // Built through ActivityController rather than Host.start so the test can pause and
            // resume the screen.
            ActivityController<GuessAllYouCan> game = Robolectric.buildActivity(GuessAllYouCan.class, intent(GuessAllYouCan.class)).setup();
            Host.countdown(game.get());
            Host.step(100000);
            game.pause();
            Host.step(50000);
            game.resume();
            // Worked through: 100000 played, 50000 paused, then 79000 more gives 179000 of play
            // and the latest dialog is unchanged. 1500 more reaches 180500, the total that ends a
            // round elsewhere, and a new results dialog appears, so time spent paused does not
            // count.
            Dialog before = Host.dialog();
            Host.step(79000);
            assertSame(before, Host.dialog());
            Host.step(1500);
            assertNotSame(before, Host.dialog());
            assertNotNull(Host.dialog().findViewById(R.id.list_correct));
        }
    }
}
