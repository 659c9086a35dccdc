package com.jalsario.usicplayer.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.base.MusicBaseActivity;
import com.jalsario.usicplayer.bean.AlarmBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AlarmScheduler;
import unnamed.DataStore;

/**
 * A new alarm: time, repeat days (none means once), note, snooze and music. Its fields keep what
 * AlarmAdapter and AlarmScheduler read: the id in hour, the hour in minute, the minute in volume,
 * the days in label, the note in ringtoneUri and the snooze flag in vibrate.
 */
public class AlarmNewActivity extends MusicBaseActivity {
    private static final int CHOOSE_MUSIC = 1;
    private TimePicker timePicker;
    private LinearLayout days;
    private CheckBox snooze;
    private NumberPicker snoozeMinutes;
    private TextView music;
    private String musicTitle;
    private String musicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_new);
        findViewById(R.id.alarm_new_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.alarm_save).setOnClickListener(view -> save());
        timePicker = findViewById(R.id.alarm_time);
        timePicker.setIs24HourView(true);
        days = findViewById(R.id.alarm_days);
        snooze = findViewById(R.id.alarm_snooze);
        snoozeMinutes = findViewById(R.id.alarm_snooze_minutes);
        snoozeMinutes.setMinValue(1);
        snoozeMinutes.setMaxValue(30);
        snoozeMinutes.setValue(5);
        music = findViewById(R.id.alarm_music);
        music.setOnClickListener(view ->
                startActivityForResult(new Intent(this, AlarmChoiceMusicActivity.class), CHOOSE_MUSIC));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_MUSIC && resultCode == RESULT_OK) {
            musicTitle = data.getStringExtra("title");
            musicPath = data.getStringExtra("path");
            music.setText(musicTitle);
        }
    }

    private void save() {
        // Calendar.DAY_OF_WEEK numbers: the first box is Sunday (1).
        StringBuilder label = new StringBuilder();
        for (int i = 0; i < days.getChildCount(); i++) {
            if (((CheckBox) days.getChildAt(i)).isChecked()) {
                label.append(label.length() == 0 ? "" : ",").append(i + 1);
            }
        }
        DataStore store = DataStore.open();
        store.beginTransaction();
        int id = 1;
        for (AlarmBean stored : store.where(AlarmBean.class).findAll()) {
            id = Math.max(id, stored.getHour() + 1);
        }
        AlarmBean alarm = store.createObject(AlarmBean.class, id);
        alarm.setMinute(timePicker.getCurrentHour());
        alarm.setVolume(timePicker.getCurrentMinute());
        alarm.setEnabled(label.length() > 0);
        alarm.setLabel(label.length() > 0 ? label.toString() : null);
        alarm.setRepeat(true);
        alarm.setRingtoneUri(((EditText) findViewById(R.id.alarm_note)).getText().toString());
        alarm.setVibrate(snooze.isChecked());
        alarm.setSnoozeMinutes(snoozeMinutes.getValue());
        alarm.setMusicTitle(musicTitle);
        alarm.setMusicPath(musicPath);
        store.commitTransaction();
        store.close();
        AlarmScheduler.scheduleAlarm(this, alarm);
        finish();
    }

    @NBSInstrumented
    static class BackClickListener implements View.OnClickListener {
        final AlarmNewActivity activity;

        BackClickListener(AlarmNewActivity alarmNewActivity) {
            this.activity = alarmNewActivity;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            this.activity.finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
