/*
 * Robolectric tests that drive the chapter list (MainActivity) and the eleven chapter readers,
 * checking them against the SharedPreferences files "bookData" and "appData" that both sides read
 * and write. The helpers find list rows by position in the layout and build readers by chapter
 * index. Most tests follow one route: write a saved page or flag, start an activity, and check
 * what it shows. They also check the reverse: act in a reader, then read back what it stored. One
 * test swaps a reader's static asset name by reflection and puts it back in a finally block.
 */
package com.alravan.class11socialstudiesbooknepal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * READERS, KEYS, TOTALS and TITLES are parallel arrays by chapter index: index 3 is class
     * four, key "chapter_four", 20 expected pages and title "४". Reordering one array without the
     * others breaks every loop below.
     */
    static final Class<?>[] READERS = {one.class, two.class, three.class, four.class, five.class, six.class,
            seven.class, eight.class, nine.class, ten.class, eleven.class};
    static final String[] KEYS = {"chapter_first", "chapter_second", "chapter_third", "chapter_four", "chapter_five",
            "chapter_sixth", "chapter_seven", "chapter_eight", "chapter_nine", "chapter_ten", "chapter_eleven"};
    static final int[] TOTALS = {10, 19, 25, 20, 17, 13, 12, 11, 20, 26, 30};
    static final String[] TITLES = {"१", "२", "३", "४", "५", "६", "७", "८", "९", "१०", "११"};

    /**
     * Opens the same named preference files the activities use, so a value put here is what a
     * reader or the list reads on start.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Walks relativeLayout1, then its first child, then row i. In each row, child 0 is the
     * clickable title text and child 1 is the saved-page label.
     */
    static ViewGroup row(MainActivity main, int i) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.relativeLayout1)).getChildAt(0)).getChildAt(i);
    }

    static String label(MainActivity main, int i) {
        return ((TextView) row(main, i).getChildAt(1)).getText().toString();
    }

    /** Reader i, started with the intent (null as from outside the list). */
    static ActivityController<? extends AppCompatActivity> reader(int i, Intent intent) {
        // setup() runs the full start-up sequence through resume, so the PDF listeners have set
        // the action bar before a test reads it.
        return Robolectric.buildActivity(READERS[i].asSubclass(AppCompatActivity.class), intent).setup();
    }

    /**
     * Gives the drawable resource the icon was built from, so it can be compared with R.drawable
     * ids.
     */
    static int icon(MenuItem item) {
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void listSlidesInAndShowsSavedPageOverTotal() {
        // Only chapter four gets a saved page, so row 3 must read "4/20" and every other row "0/"
        // plus its total, for example "0/10" for row 0.
        prefs("bookData").edit().putInt("chapter_four", 4).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.findViewById(R.id.relativeLayout1).getAnimation() instanceof TranslateAnimation);
        for (int i = 0; i < 11; i++) {
            assertEquals("एकाइ " + TITLES[i], ((TextView) row(main, i).getChildAt(0)).getText().toString());
            assertEquals((i == 3 ? 4 : 0) + "/" + TOTALS[i], label(main, i));
        }
    }

    @Test
    public void eachButtonOpensItsReader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 11; i++) {
            row(main, i).getChildAt(0).performClick();
            // getNextStartedActivity consumes the queued intent, so each pass sees only the start
            // caused by its own click.
            assertEquals(READERS[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void readerOpensAtFirstOrSavedPageAndStaysThere() {
        // No key is saved yet in this test, so chapter four opens at page 0, shown as "Page:
        // 1/20".
        ActionBar bar = reader(3, null).get().getSupportActionBar();
        assertEquals("एकाइ ४", bar.getTitle());
        assertEquals("Page: 1/20", bar.getSubtitle());
        for (int i = 0; i < 11; i++) {
            prefs("bookData").edit().putInt(KEYS[i], 2).apply();
            AppCompatActivity reader = reader(i, null).get();
            assertEquals("एकाइ " + TITLES[i], reader.getSupportActionBar().getTitle());
            // Saved page 2 is shown from 1, giving "Page: 3/", while getCurrentPage still reports
            // the stored 2.
            assertEquals("Page: 3/" + TOTALS[i], reader.getSupportActionBar().getSubtitle());
            assertEquals(2, ((PDFView) reader.findViewById(R.id.pdfView)).getCurrentPage());
        }
    }

    @Test
    public void pageIsSavedOnBackPauseAndDestroyAndListShowsIt() {
        ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 11; i++) {
            row(list.get(), i).getChildAt(0).performClick();
            // The reader is started with the intent the list produced. Jumping to page 5 and
            // pressing back stores 5 under that chapter's key.
            AppCompatActivity reader = reader(i, shadowOf(list.get()).getNextStartedActivity()).get();
            ((PDFView) reader.findViewById(R.id.pdfView)).jumpTo(5);
            reader.onBackPressed();
        }
        // Pausing and resuming makes the list show the pages written by the readers, so every
        // label reads "5/" plus its total.
        list.pause().resume();
        for (int i = 0; i < 11; i++) assertEquals("5/" + TOTALS[i], label(list.get(), i));

        ActivityController<? extends AppCompatActivity> reader = reader(0, null);
        PDFView pdfView = reader.get().findViewById(R.id.pdfView);
        pdfView.jumpTo(6);
        // A pause alone writes page 6. The destroy below then overwrites it with 7, so the last
        // lifecycle write wins.
        reader.pause();
        assertEquals(6, prefs("bookData").getInt("chapter_first", 0));
        pdfView.jumpTo(7);
        reader.destroy();
        assertEquals(7, prefs("bookData").getInt("chapter_first", 0));
    }

    @Test
    public void fullscreenFlipsFlagAndIconAndHidesReaderActionBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.fullscreen);
        assertEquals(R.drawable.ic_fullscreen, icon(item));

        main.onOptionsItemSelected(item);
        assertTrue(prefs("appData").getBoolean("isfullScreen", false));
        assertEquals(R.drawable.ic_fullscreen_exit, icon(item));
        RoboMenu rebuilt = new RoboMenu(main);
        main.onCreateOptionsMenu(rebuilt);
        assertEquals(R.drawable.ic_fullscreen_exit, icon(rebuilt.findItem(R.id.fullscreen)));
        // A reader created after the flag is set hides its action bar in onCreate.
        assertFalse(reader(0, null).get().getSupportActionBar().isShowing());

        // Two more selections show that the flag toggles each time rather than only turning on.
        main.onOptionsItemSelected(item);
        assertFalse(prefs("appData").getBoolean("isfullScreen", true));
        assertEquals(R.drawable.ic_fullscreen, icon(item));
        main.onOptionsItemSelected(item);
        assertTrue(prefs("appData").getBoolean("isfullScreen", false));
    }

    @Test
    public void infoShowsDialogThatOkDismisses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.info));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Info", ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.dialogMsg)).getText().toString()
                .startsWith("This app is developed for class eleven students."));
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unloadablePdfShowsToast() throws Exception {
        // pdf is a private static field, so changing it affects every later instance of four. The
        // finally block restores "c4.pdf" for the other tests.
        Field pdf = four.class.getDeclaredField("pdf");
        pdf.setAccessible(true);
        pdf.set(null, "missing.pdf");
        try {
            reader(3, null);
            // The missing asset makes the viewer report page 0 with a FileNotFoundException, which
            // onPageError turns into the toast text.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cant load pdf : 0 ::: java.io.FileNotFoundException"));
        } finally {
            pdf.set(null, "c4.pdf");
        }
    }
}
