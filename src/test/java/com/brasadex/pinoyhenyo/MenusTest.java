/*
 * Exercises the menu screens through their views under Robolectric. open starts a screen and lets
 * its pending work run, and tapCell sends real touch events so the grid's own touch handling picks
 * the screen to open. The checks read the shared preferences, the started intent, toasts and the
 * latest dialog. Every test starts from Host.prepare, so the word database is in place and the
 * clock moves only through Host.step. Word lists are compared against Host.words, which reads the
 * same database the Words screen edits.
 */
package com.brasadex.pinoyhenyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brasadex.pinoyhenyo.pinoy_henyo_f.MainActivity;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** MainNew, Settings, Words, Main, DialogPaid and the Flutter screen, used through their views. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // The preferences file the screens read and write. Tests seed values here before opening a
        // screen and read them back afterwards.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T open(Class<T> screen) {
        T activity = Host.start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
        // Lets the screen's pending tasks and first frames run before any view is read.
        Host.step(100);
        return activity;
    }

    /** A tap on the grid cell at position, as touch events on the RecyclerView. */
    static void tapCell(MainNew main, int position) {
        RecyclerView grid = main.findViewById(R.id.my_recycler_view);
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // The centre of the cell in the grid's coordinates, since a direct child's getX and getY
        // are relative to the RecyclerView.
        float x = cell.getX() + cell.getWidth() / 2f;
        float y = cell.getY() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up only 50 ms apart make a tap rather than a long press, so the grid reports a
        // click on this position.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void mainNewListsTheCategoriesAndOpensEach() {
        // Stored first so the coin count in the header can be checked against it.
        prefs.edit().putInt("coins", 75).commit();
        MainNew main = open(MainNew.class);
        assertEquals("75", Host.text(main, R.id.coins));
        List<String> names = new ArrayList<>();
        // The first four names are the game modes that open their own screens; the rest are word
        // categories.
        for (Category category : MainNew.groupList3) {
            names.add(category.getName());
            assertNotNull(category.getIcon());
        }
        assertEquals(Arrays.asList("Quick Play", "Custom Game", "Super Pinoy Henyo", "Guess All You Can",
                "Top K-pop Groups", "Famous K-pop Artists and Bands", "TV Shows sa ABS-CBN", "TV Shows sa GMA",
                "Sikat na Artista sa ABS-CBN", "Sikat na Artista sa GMA", "Act it!", "Musicals",
                "Celebrity and Fictional Characters", "Famous Books", "Famous TV Shows", "Famous Movies",
                "Original Netflix Movies", "Famous Netflix Series", "Dinosaurs"), names);
        View first = ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getLayoutManager().findViewByPosition(0);
        assertEquals("Quick Play", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.icon)).getDrawable());

        List<Class<?>> screens = Arrays.asList(Game.class, CustomGame.class, SuperPinoy.class, GuessAllYouCan.class);
        // A new MainNew for each tap keeps each check to the one intent that tap started.
        for (int position = 0; position < 4; position++) {
            main = open(MainNew.class);
            tapCell(main, position);
            assertEquals(screens.get(position).getName(), Host.next(main));
        }
        main = open(MainNew.class);
        // Position 5 is a category cell, so it opens Game2 and passes the cell's name as the cat
        // extra.
        tapCell(main, 5);
        Intent game2 = shadowOf(main).getNextStartedActivity();
        assertEquals(Game2.class.getName(), game2.getComponent().getClassName());
        assertEquals("Famous K-pop Artists and Bands", game2.getStringExtra("cat"));

        main = open(MainNew.class);
        main.findViewById(R.id.settings).performClick();
        assertEquals(Settings.class.getName(), Host.next(main));
    }

    @Test
    public void settingsStoreAtOnceAndTheGameUsesThem() {
        Settings settings = open(Settings.class);
        // Each control stores its value as soon as it changes, with no save step, so the
        // preferences can be read right after.
        settings.findViewById(R.id.switch_vibrate).performClick();
        ((Spinner) settings.findViewById(R.id.time)).setSelection(3);
        ((Spinner) settings.findViewById(R.id.font)).setSelection(0);
        ((Spinner) settings.findViewById(R.id.timer_settings)).setSelection(0);
        // Runs pending work so the selection handlers have stored their values before the checks.
        Host.step(100);
        assertEquals(0, prefs.getInt("vibrate", 1));
        // Traced from these checks: time position 3 stores 120 seconds, font position 0 stores the
        // file name 14LED.ttf, and timer position 0 stores 0.
        assertEquals(120, prefs.getInt("time", 30));
        assertEquals("14LED.ttf", prefs.getString("font", ""));
        assertEquals(0, prefs.getInt("timer", 1));

        // Reopening shows that the screen sets each control back from the stored values.
        settings = open(Settings.class);
        assertFalse(((ToggleButton) settings.findViewById(R.id.switch_vibrate)).isChecked());
        assertEquals(3, ((Spinner) settings.findViewById(R.id.time)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) settings.findViewById(R.id.font)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) settings.findViewById(R.id.timer_settings)).getSelectedItemPosition());
        Spinner font = settings.findViewById(R.id.font);
        // Builds every font row and drop-down row once, so each entry's view is made at least
        // once.
        for (int i = 0; i < font.getCount(); i++) {
            font.getAdapter().getView(i, null, font);
            font.getAdapter().getDropDownView(i, null, font);
        }
        // Position 23 stores "default" instead of a file name. Position 0 is then set again so the
        // round below uses 14LED.ttf.
        font.setSelection(23);
        Host.step(100);
        assertEquals("default", prefs.getString("font", ""));
        font.setSelection(0);
        Host.step(100);

        Game game = Host.start(Game.class, new Intent(RuntimeEnvironment.getApplication(), Game.class));
        Host.countdown(game);
        TextView word = game.findViewById(R.id.text);
        // The round's word is drawn in the chosen font, loaded from the fonts folder of the
        // assets.
        assertEquals("fonts/14LED.ttf", ((ShadowTypeface) Shadow.extract(word.getTypeface())).getFontDescription().familyName);
        // With the counting-up timer and a 120 s limit, the timer reads 01:40 after 100 s and
        // stops at 02:00:000 once 120.5 s have passed.
        Host.step(100000);
        assertTrue(Host.text(game, R.id.timer).startsWith("01:40"));
        Host.step(20500);
        assertEquals("02:00:000", Host.text(game, R.id.timer));
    }

    /**
     * Each row as category:word, built from the artist and title views of the list's adapter.
     */
    static List<String> rows(Words words) {
        ListView list = words.findViewById(R.id.listView1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.artist)).getText() + ":" + ((TextView) row.findViewById(R.id.title)).getText());
        }
        return rows;
    }

    /**
     * Clicks the row that shows the word, which opens that word's edit dialog, and returns the
     * row. Returns null when no row shows the word.
     */
    static View row(Words words, String word) {
        ListView list = words.findViewById(R.id.listView1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(word)) {
                list.performItemClick(row, i, i);
                return row;
            }
        }
        return null;
    }

    @Test
    public void wordsListsFiltersAddsEditsAndDeletes() {
        Words words = open(Words.class);
        // The unfiltered list has one row for each word in the database.
        assertEquals(Host.words(null).size(), rows(words).size());
        ListView list = words.findViewById(R.id.listView1);
        View aso = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.animal, shadowOf(((ImageView) aso.findViewById(R.id.list_image)).getDrawable()).getCreatedFromResId());
        int actor = Host.words(null).indexOf(Host.words("Sikat na Artista sa GMA").get(0));
        // Reuses ASO's row view, with its animal icon, for a GMA actor row to check that a
        // recycled row does not keep the previous icon.
        assertNull(((ImageView) list.getAdapter().getView(actor, aso, list).findViewById(R.id.list_image)).getDrawable());

        Spinner filter = words.findViewById(R.id.category);
        // Filter position 5 is PAGKAIN, but position 5 in the add dialog stores SUPER, so the two
        // spinners list the categories in different orders.
        filter.setSelection(5);
        Host.step(100);
        assertEquals(Host.words("PAGKAIN").size(), rows(words).size());
        for (String row : rows(words)) {
            assertTrue(row.startsWith("PAGKAIN:"));
        }

        words.findViewById(R.id.add).performClick();
        Dialog add = Host.dialog();
        ((EditText) add.findViewById(R.id.word)).setText("Bahay kubo");
        ((Spinner) add.findViewById(R.id.category)).setSelection(5);
        Host.click(add, R.id.add);
        // The typed word is stored in upper case.
        assertTrue(Host.words("SUPER").contains("BAHAY KUBO"));

        // Position 0 shows all words again, so ASO and PUSA can be found.
        filter.setSelection(0);
        Host.step(100);
        row(words, "ASO");
        Dialog edit = Host.dialog();
        assertEquals("ASO", ((EditText) edit.findViewById(R.id.word)).getText().toString());
        ((EditText) edit.findViewById(R.id.word)).setText("aso gubat");
        ((Spinner) edit.findViewById(R.id.category)).setSelection(2);
        Host.click(edit, R.id.save);
        // The edited word is also stored in upper case, and category position 2 of the edit dialog
        // is LUGAR.
        assertTrue(rows(words).contains("LUGAR:ASO GUBAT"));

        row(words, "PUSA");
        Host.click(Host.dialog(), R.id.delete);
        // Delete shows a toast and removes the word from both the database and the list.
        assertEquals("Word has been deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(Host.words(null).contains("PUSA"));
        assertFalse(rows(words).contains("HAYOP:PUSA"));

        // Called directly. The found words must match, in the same order, the words from
        // Host.words that contain PA, because both queries sort by id.
        words.reloadwordssearch("PA");
        List<String> found = new ArrayList<>();
        for (String row : rows(words)) {
            found.add(row.substring(row.indexOf(':') + 1));
        }
        List<String> expected = new ArrayList<>();
        for (String word : Host.words(null)) {
            if (word.contains("PA")) {
                expected.add(word);
            }
        }
        assertTrue(found.contains("SAPATOS"));
        assertEquals(expected, found);
    }

    @Test
    public void mainButtonsOpenTheirScreens() {
        // With alam_mo_ba set to 1, Main opens no tip dialog, so the next started intent comes
        // from the button pressed.
        prefs.edit().putInt("alam_mo_ba", 1).commit();
        int[] buttons = {R.id.quick, R.id.custom, R.id.superpinoy, R.id.guess, R.id.words, R.id.settings};
        List<Class<?>> screens = Arrays.asList(Game.class, CustomGame.class, SuperPinoy.class,
                GuessAllYouCan.class, Words.class, Settings.class);
        for (int i = 0; i < buttons.length; i++) {
            Main main = open(Main.class);
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens.get(i).getName(), Host.next(main));
        }
        Main main = open(Main.class);
        main.findViewById(R.id.help).performClick();
        Dialog help = Host.dialog();
        assertTrue(help.isShowing());
        Host.click(help, R.id.exit);
        assertFalse(help.isShowing());
    }

    @Test
    public void alamMoBaShowsUntilItsBoxIsTicked() {
        // With no alam_mo_ba stored, Main opens the tip dialog. Pressing ok with the box unticked
        // stores 0, so the dialog opens again on the next start.
        open(Main.class);
        Dialog first = Host.dialog();
        Host.click(first, R.id.ok);
        assertEquals(0, prefs.getInt("alam_mo_ba", 0));
        open(Main.class);
        Dialog second = Host.dialog();
        assertTrue(second != first && second.isShowing());
        ((CheckBox) second.findViewById(R.id.check)).setChecked(true);
        Host.click(second, R.id.ok);
        assertEquals(1, prefs.getInt("alam_mo_ba", 0));
        // Once the box has been ticked, show_alammoba on either Main or MainNew leaves the latest
        // dialog closed.
        open(Main.class).show_alammoba();
        open(MainNew.class).show_alammoba();
        assertFalse(Host.dialog().isShowing());
    }

    @Test
    public void mainNewAlamMoBaIsTheSameDialog() {
        // MainNew's tip dialog stores the same alam_mo_ba key as Main's.
        MainNew main = open(MainNew.class);
        main.show_alammoba();
        Dialog dialog = Host.dialog();
        ((CheckBox) dialog.findViewById(R.id.check)).setChecked(true);
        Host.click(dialog, R.id.ok);
        assertEquals(1, prefs.getInt("alam_mo_ba", 0));
    }

    @Test
    public void dialogPaidBuysWithEnoughCoinsAndEarnsTwentyByVideo() {
        MainNew main = open(MainNew.class);
        DialogPaid paid = new DialogPaid();
        // No coins are stored, yet the dialog reports 150, so 150 is the count used when the coins
        // key is missing.
        paid.showDialog(main, 200, "Musicals");
        Dialog dialog = Host.dialog();
        TextView text = dialog.findViewById(R.id.text_dialog);
        assertTrue(text.getText().toString().startsWith("You have 150 coins. This category costs 200 coins."));
        // Watch stores no coins by itself; the reward arrives through onRewarded below.
        Host.click(dialog, R.id.watch);
        assertEquals(150, prefs.getInt("coins", 150));
        // Buying at 200 with 150 coins fails with an "Oops!" toast and writes neither coins nor
        // the Musicals_paid flag.
        Host.click(dialog, R.id.buy);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops!"));
        assertFalse(prefs.contains("coins"));
        assertFalse(prefs.contains("Musicals_paid"));

        paid.showDialog(main, 150, "Musicals");
        Dialog second = Host.dialog();
        Host.click(second, R.id.buy);
        // At price 150, buy asks for confirmation. Confirming leaves 150 - 150 = 0 coins, stores
        // Musicals_paid, closes the dialog and shows 0 in MainNew's counter.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.step(100);
        assertFalse(second.isShowing());
        assertEquals(0, prefs.getInt("coins", 150));
        assertTrue(prefs.getBoolean("Musicals_paid", false));
        assertEquals("0", Host.text(main, R.id.coins));

        // A 20-coin reward turns the stored 0 into 20 in the preferences, in MainNew's counter and
        // in the text of the second dialog.
        paid.onRewarded(new RewardItem() {
            public String getType() {
                return "coins";
            }

            public int getAmount() {
                return 20;
            }
        });
        assertEquals(20, prefs.getInt("coins", 150));
        assertEquals("20", Host.text(main, R.id.coins));
        assertTrue(((TextView) second.findViewById(R.id.text_dialog)).getText().toString().startsWith("You have 20 coins."));
    }

    @Test
    public void flutterScreenStarts() {
        // The Flutter screen only has to start without finishing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
