/*
 * Opens SetThemeActivity under Robolectric, taps a cell, and checks the tick, the stored
 * "wallpaper" value and the lock screen's background. The stored choice lasts through the test, so
 * a second grid and a lock screen opened afterwards both see it.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetThemeActivityTest {

    /**
     * The main looper is idled after setup so the grid's cells exist before they are read.
     */
    static GridView openGrid() {
        GridView grid = Robolectric.setupActivity(SetThemeActivity.class).findViewById(R.id.themeGrid);
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /**
     * Every cell's tick must be hidden except the one at position; this relies on all cells being
     * laid out as children.
     */
    static void assertTickedAlone(GridView grid, int position) {
        for (int i = 0; i < grid.getChildCount(); i++)
            assertEquals("cell " + i, i == position ? View.VISIBLE : View.INVISIBLE,
                    grid.getChildAt(i).findViewById(R.id.grid_tick).getVisibility());
    }

    @Test
    public void chosenWallpaperIsTickedStoredAndShownBehindTheLock() {
        Application app = RuntimeEnvironment.getApplication();
        GridView grid = openGrid();
        assertEquals(SetThemeActivity.wallpapers.length, grid.getChildCount());
        assertTickedAlone(grid, 0);

        // Position 2 is the third wallpaper, so the lock screen must then use
        // R.drawable.wallpaper3.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTickedAlone(grid, 2);
        assertEquals(2, app.getSharedPreferences("lock_prefs", 0).getInt("wallpaper", 0));

        assertTickedAlone(openGrid(), 2);
        View lockRoot = Robolectric.setupActivity(LockScreenActivity.class).findViewById(R.id.lockRoot);
        assertEquals(R.drawable.wallpaper3, shadowOf(lockRoot.getBackground()).getCreatedFromResId());
    }
}
