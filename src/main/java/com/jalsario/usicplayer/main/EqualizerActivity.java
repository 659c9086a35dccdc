package com.jalsario.usicplayer.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.base.MusicBaseActivity;

import java.util.Arrays;

import unnamed.EqualizerManager;
import unnamed.EqualizerPresetAdapter;
import unnamed.ScenarioAdapter;

/**
 * The equalizer presets and the reverb scenarios; a tap stores the choice and applies it.
 */
public class EqualizerActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        final EqualizerManager manager = EqualizerManager.getInstance();

        RecyclerView presetList = findViewById(R.id.eq_preset_list);
        presetList.setLayoutManager(new GridLayoutManager(this, 3));
        final EqualizerPresetAdapter presetAdapter = new EqualizerPresetAdapter(manager.getPresetNames());
        presetAdapter.setSelectedPosition(manager.getEqMode());
        presetAdapter.setOnItemClickListener((parent, view, position, id) -> {
            Object[] levels = manager.getPreset(position);
            manager.setEqMode(position);
            manager.setBand50Level((Integer) levels[0]);
            manager.setBand130Level((Integer) levels[1]);
            manager.setBand320Level((Integer) levels[2]);
            manager.setBand800Level((Integer) levels[3]);
            manager.setBand2000Level((Integer) levels[4]);
            manager.applyEqualizer();
            presetAdapter.setSelectedPosition(position);
        });
        presetList.setAdapter(presetAdapter);

        ListView scenarioList = findViewById(R.id.eq_scenario_list);
        final ScenarioAdapter scenarioAdapter = new ScenarioAdapter(this,
                Arrays.asList(getResources().getStringArray(R.array.music_eq_scenario_names)), R.layout.eq_item_layout);
        scenarioAdapter.setSelectedPosition(manager.getReverbSetting());
        scenarioList.setOnItemClickListener((parent, view, position, id) -> {
            manager.setReverbSetting(position);
            manager.applyEqualizer();
            scenarioAdapter.setSelectedPosition(position);
            scenarioAdapter.notifyDataSetChanged();
        });
        scenarioList.setAdapter(scenarioAdapter);
    }
}
