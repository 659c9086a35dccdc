package com.jalsario.usicplayer.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.base.MusicBaseActivity;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.DownloadLocalPagerAdapter;

/**
 * Picks an alarm's song from the app's library (page 0) or the device (page 1) and returns its
 * title and path.
 */
public class AlarmChoiceMusicActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_choice_music);
        findViewById(R.id.choice_back).setOnClickListener(new BackClickListener(this));
        ViewPager pager = findViewById(R.id.choice_pager);
        pager.setAdapter(new DownloadLocalPagerAdapter(getSupportFragmentManager()));
        findViewById(R.id.choice_library).setOnClickListener(view -> pager.setCurrentItem(0));
        findViewById(R.id.choice_device).setOnClickListener(view -> pager.setCurrentItem(1));
    }

    void choose(MediaEntity song) {
        setResult(RESULT_OK, new Intent().putExtra("title", song.getTitle()).putExtra("path", song.getFilePath()));
        finish();
    }

    @NBSInstrumented
    static class BackClickListener implements View.OnClickListener {
        final AlarmChoiceMusicActivity activity;

        BackClickListener(AlarmChoiceMusicActivity alarmChoiceMusicActivity) {
            this.activity = alarmChoiceMusicActivity;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            this.activity.finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
