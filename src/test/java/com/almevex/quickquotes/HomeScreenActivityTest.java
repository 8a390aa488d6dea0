/*
 * Drives the home screen against the quotes server set up by the base class, rewriting its data
 * file to change what the next fetch returns. Each test opens the screen through start, which
 * waits until the group name shows. It then uses refresh, which advances the main looper by one
 * second so the repeating refresh runs and its rows appear. After leaving the screen, tests check
 * that the activity's runner is no longer posted on the shared static handler, so no refresh stays
 * queued.
 */
package com.almevex.quickquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

public class HomeScreenActivityTest extends AppTestBase {

    /**
     * Kept so that a test can destroy the activity and check what it left on the handler.
     */
    private ActivityController<HomeScreenActivity> controller;
    private HomeScreenActivity home;
    private ListView list;

    /** Starts the home screen and waits until it shows the group that the server's group list gives. */
    private void start(String group) throws Exception {
        // setup runs creation through resume, so the screen has already asked for the group list
        // when this returns.
        controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        home = controller.get();
        list = home.findViewById(R.id.mylist);
        waitFor(() -> text(R.id.textgroupname).equals(group));
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row each time by passing a null recycled view, so its text and colours come
     * from what the adapter holds now.
     */
    private TextView row(int position) {
        return (TextView) list.getAdapter().getView(position, null, list);
    }

    /** Lets the one-second refresh run and waits until the rates it fetched are shown. */
    private void refresh(String firstRow) throws Exception {
        // Advances the paused main clock by one second, which runs any work due in that time, such
        // as the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getCount() > 0 && row(0).getText().toString().equals(firstRow));
    }

    private int colour(int position) {
        // The row background must be a ColorDrawable. The colour is an ARGB int, for example
        // 0xFFFF0000 for opaque red.
        return ((ColorDrawable) row(position).getBackground()).getColor();
    }

    /**
     * Sends a down and a move at a fixed height of 50, then an item click on row 0. It returns the
     * toast text if one appeared, else the group now shown. Going from 300 to 100 moves to the
     * next group, and from 100 to 300 to the previous one.
     */
    private String swipe(float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, 50, 0));
        // Cleared before the click so that a toast from an earlier swipe is not taken as this
        // swipe's answer.
        ShadowToast.reset();
        list.performItemClick(null, 0, 0);
        return ShadowToast.getLatestToast() == null ? text(R.id.textgroupname) : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheLastChosenGroupWhileTheServerListsItElseTheFirst() throws Exception {
        // A remembered group that the server still lists is shown. One it does not list, here
        // GONE, falls back to the first bracket section of the data, which is GOLD.
        AppUtils.Default_GROUP = "CURRENCY";
        start("CURRENCY");
        AppUtils.Default_GROUP = "GONE";
        start("GOLD");
    }

    @Test
    public void refreshesTheRatesEverySecondColouredByFallAndRise() throws Exception {
        // Written before start, so the screen reads font size 5 and the sound flag when it is
        // created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("fontpref", 5).putBoolean("playAlertSound", true).commit();
        // Adds one more row before the news line. The server sorts the line marked with * last, so
        // the group's rows are the three metals, this row, then the news.
        String quotes = QUOTES.replace("*Gold", "EUR/INR (90\n*Gold");
        Files.writeString(data, quotes);
        start("GOLD");
        refresh("GOLD 100");
        // Four rows are shown. The line marked with * is not a list row; it feeds the footer.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(text(R.id.textnewsfooter).startsWith("Gold firm          Gold firm"));
        // Font preference 5 gives a row text size of 26 here.
        assertEquals(26f, row(0).getTextSize(), 0.01);
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());

        // Gold falls from 100 to 90, silver rises from 200 to 210, and copper stays at 300.
        Files.writeString(data, quotes.replace("GOLD 100", "GOLD 90").replace("SILVER 200", "SILVER 210"));
        refresh("GOLD 90");
        // A fall shows red and a rise shows blue. An unchanged row keeps a black background with
        // white text, as row 2 does.
        assertEquals(0xFFFF0000, colour(0));
        assertEquals(0xFF0000FF, colour(1));
        assertEquals(0xFF000000, colour(2));
        assertEquals(0xFFFFFFFF, row(2).getCurrentTextColor());
        assertEquals(0xFF000000, colour(3));

        // the next refresh's worker thread leaves the rows that the list compares to the main thread
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        home.refreshRates();
        assertEquals(0xFFFF0000, colour(0));

        // Destroying the screen must take its runner off the static handler.
        controller.destroy();
        assertFalse(HomeScreenActivity.hand.hasCallbacks(home.runner));
    }

    @Test
    public void choosesAGroupFromTheGroupsDialog() throws Exception {
        start("GOLD");
        home.findViewById(R.id.qbtngroups).performClick();
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Position 1 is the second group in the data's order, CURRENCY. Clicking it must switch
        // the shown group and close the dialog.
        groups.getAdapter().getView(1, null, groups).performClick();
        assertEquals("CURRENCY", text(R.id.textgroupname));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void swipesToTheNextAndPreviousGroupUpToTheEnds() throws Exception {
        start("GOLD");
        // From GOLD, a leftward swipe reaches CURRENCY, and a second one at the last group gives a
        // toast. The rightward swipes mirror this at the first group.
        assertEquals("CURRENCY", swipe(300, 100));
        assertEquals("You are on Last Group.", swipe(300, 100));
        assertEquals("GOLD", swipe(100, 300));
        assertEquals("You are on First Group.", swipe(100, 300));
    }

    @Test
    public void savesTheRatesAsASnapshotAndCopiesThemIntoTheSmsInbox() throws Exception {
        start("GOLD");
        refresh("GOLD 100");
        // Saving stores the shown rows, followed by the news line, under the current time as the
        // key.
        home.findViewById(R.id.qbtnsave).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Map<String, ?> saved = home.getSharedPreferences("savedratesdata", 0).getAll();
        assertEquals(1, saved.size());
        String time = saved.keySet().iterator().next();
        // The key has the form year-month-day hours:minutes:seconds, with zero-padded fields.
        assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("GOLD 100\nSILVER 200\nCOPPER 300\n*Gold firm", saved.get(time));

        // Exit writes the rates as one message into the SMS inbox provider. Only the end of its
        // body is checked.
        home.findViewById(R.id.qbtnexit).performClick();
        ShadowContentResolver.InsertStatement sms =
                shadowOf(home.getContentResolver()).getInsertStatements().get(0);
        ContentValues values = sms.getContentValues();
        assertEquals("content://sms/inbox", sms.getUri().toString());
        assertEquals("QuickSMSQuotes", values.getAsString("address"));
        assertTrue(values.getAsString("body").endsWith("\nGOLD 100\nSILVER 200\nCOPPER 300\n*Gold firm"));
    }

    @Test
    public void opensSavedSnapshotsAndSettingsAndStopsTheRefresh() throws Exception {
        // The arrays run in parallel: button i must open screen i, finish the home screen and take
        // the runner off the handler.
        int[] buttons = {R.id.qbtnview, R.id.qbtnsetting};
        Class<?>[] screens = {ViewSavedActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Started again in each round, because the previous round's screen has finished.
            start("GOLD");
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
            assertFalse(HomeScreenActivity.hand.hasCallbacks(home.runner));
        }
    }

    @Test
    public void logsOut() throws Exception {
        start("GOLD");
        home.findViewById(R.id.qbtnlogout).performClick();
        // Logout finishes only after the server answers on another thread, hence the wait.
        waitFor(home::isFinishing);
        assertFalse(HomeScreenActivity.hand.hasCallbacks(home.runner));
    }

    @Test
    public void backLogsOutToTheLoginScreen() throws Exception {
        start("GOLD");
        home.onBackPressed();
        // Back first logs out off the main thread, then starts the login screen, so the test waits
        // for the started activity.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
