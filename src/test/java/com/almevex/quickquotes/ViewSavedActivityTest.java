/*
 * Checks the saved-snapshots screen against two snapshots written into savedratesdata before each
 * start. Each is keyed by its time text, with newline-separated rate lines as the value. Groups
 * must come newest key first, and each value must split into one child per line. Clearing empties
 * both the list and the store, and back returns to the home screen.
 */
package com.almevex.quickquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ViewSavedActivityTest extends AppTestBase {

    private ViewSavedActivity start() {
        // Written before setup, so the screen reads both entries when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("savedratesdata", 0).edit()
                .putString("2026-12-17 10:00:00", "GOLD 100\nSILVER 200")
                .putString("2026-12-18 09:30:00", "GOLD 90").commit();
        return Robolectric.buildActivity(ViewSavedActivity.class).setup().get();
    }

    private ExpandableListAdapter list(ViewSavedActivity saved) {
        return ((ExpandableListView) saved.findViewById(R.id.expandable_list)).getExpandableListAdapter();
    }

    @Test
    public void listsTheSnapshotsNewestFirstWithTheirRatesLines() {
        ExpandableListAdapter list = list(start());
        assertEquals(2, list.getGroupCount());
        // The newer key is group 0, and its one-line value gives exactly one child.
        assertEquals("2026-12-18 09:30:00", list.getGroup(0));
        assertEquals(1, list.getChildrenCount(0));
        assertEquals("GOLD 90", list.getChild(0, 0));
        assertEquals("2026-12-17 10:00:00", list.getGroup(1));
        // The older value has two lines, so its second line is child 1.
        assertEquals("SILVER 200", list.getChild(1, 1));
    }

    @Test
    public void clearRemovesEverySnapshot() {
        ViewSavedActivity saved = start();
        saved.findViewById(R.id.qbtnclear).performClick();
        // Read from the adapter after the click, so the shown list must already be empty, not just
        // the stored data.
        assertEquals(0, list(saved).getGroupCount());
        assertTrue(saved.getSharedPreferences("savedratesdata", 0).getAll().isEmpty());
        assertEquals("All saved data cleared.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsHome() {
        ViewSavedActivity saved = start();
        // Back must open the home screen and finish this one.
        saved.onBackPressed();
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
        assertTrue(saved.isFinishing());
    }
}
