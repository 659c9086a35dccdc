/*
 * Shows the background icons from ThemeBackgrounds.themeIconIds in a three-column grid and
 * highlights the stored choice. The value read by getThemeBgId is used directly as an adapter
 * position. A tap stores the tapped position through setThemeBgId. So the stored value and the
 * icon array must keep one numbering: reordering the array changes which background a saved choice
 * points to.
 */
package com.jalsario.usicplayer.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.base.MusicBaseActivity;

import java.util.Arrays;

import unnamed.ThemeAdapter;
import unnamed.ThemeBackgrounds;

/**
 * The player screen's backgrounds; a tap stores the choice and highlights it.
 */
public class ThemeActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        RecyclerView themeList = findViewById(R.id.theme_list);
        themeList.setLayoutManager(new GridLayoutManager(this, 3));
        final ThemeAdapter adapter = new ThemeAdapter(Arrays.asList(ThemeBackgrounds.themeIconIds));
        adapter.setSelectedPosition(ThemeBackgrounds.getThemeBgId(this));
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            // The choice is saved before the highlight moves, so the stored value follows the tap
            // even if the adapter update fails.
            ThemeBackgrounds.setThemeBgId(this, position);
            adapter.setSelectedPosition(position);
        });
        themeList.setAdapter(adapter);
    }
}
