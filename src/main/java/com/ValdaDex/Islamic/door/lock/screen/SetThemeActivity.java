/*
 * Shows the wallpapers in a grid with a tick on the stored choice. A tap moves the tick to the
 * tapped cell, stores its position under "wallpaper" in lock_prefs and redraws the grid. Each
 * Gridmodel carries its wallpaper, the tick drawable and whether it is chosen, and GridAdapter2
 * draws from the same list the click handler changes.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Wallpaper chooser. The chosen position is stored in lock_prefs under "wallpaper", which
 * LockScreenActivity reads for its background.
 */
public class SetThemeActivity extends Activity {
    /**
     * Positions in this array are what gets stored, so reordering it changes which wallpaper an
     * existing choice points to.
     */
    static final int[] wallpapers = {
            R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3, R.drawable.wallpaper4
    };
    GridView themeGrid;
    GridAdapter2 adapter;
    ArrayList<Gridmodel> gridList;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_set_theme);
        prefs = getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);

        // With nothing stored this is 0, so the first wallpaper starts ticked.
        int chosen = prefs.getInt("wallpaper", 0);
        gridList = new ArrayList<Gridmodel>();
        for (int i = 0; i < wallpapers.length; i++)
            gridList.add(new Gridmodel(wallpapers[i], R.drawable.tick, i == chosen));

        themeGrid = findViewById(R.id.themeGrid);
        adapter = new GridAdapter2(this, R.layout.grid_item, gridList, this);
        themeGrid.setAdapter(adapter);
        themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every other flag keeps exactly one cell ticked.
                for (int i = 0; i < gridList.size(); i++)
                    gridList.get(i).setCheck(i == position);
                // A tap on the cell that is already ticked rewrites the same value.
                prefs.edit().putInt("wallpaper", position).commit();
                // Needed because the flags were changed in place; without it the grid keeps
                // showing the old tick.
                adapter.notifyDataSetChanged();
            }
        });
    }

    // converts a percentage of the screen width ("w") or height into pixels, as SettingAdapter does
    public int getSize(String axis, float percent) {
        // axis must not be null, and any value other than "w" measures against the height. The
        // cast truncates: 33.3 percent of a 1080-pixel width is about 359.6, which is returned as
        // 359.
        if (axis.equals("w"))
            return (int) ((percent / 100) * Constant.screenWidth);
        return (int) ((percent / 100) * Constant.screenHeight);
    }
}
