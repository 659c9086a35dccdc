package com.jalsario.usicplayer.alarm;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.base.MusicBaseActivity;
import com.jalsario.usicplayer.bean.AlarmBean;

import java.util.Calendar;

import unnamed.AlarmScheduler;
import unnamed.AudioPlayer;
import unnamed.DataStore;
import unnamed.MediaRepository;
import unnamed.TimeUtil;

/**
 * The ringing alarm, opened by its PendingIntent with the alarm's id in "data": plays its song in
 * a loop until stop or snooze.
 */
public class AlarmOnRingActivity extends MusicBaseActivity {
    private AlarmBean alarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_alarm_on_ring);
        MediaRepository.getInstance().loadAlarm(getIntent().getIntExtra("data", -1), this::ring);
    }

    private void ring(AlarmBean bean) {
        if (bean == null) {
            finish();
            return;
        }
        alarm = bean;
        Calendar today = Calendar.getInstance();
        ((TextView) findViewById(R.id.ring_time)).setText(String.format("%02d:%02d", bean.getMinute(), bean.getVolume()));
        ((TextView) findViewById(R.id.ring_date)).setText(getString(R.string.alarm_ring_date,
                TimeUtil.getWeekdayName(this, today.get(Calendar.DAY_OF_WEEK)),
                today.get(Calendar.DAY_OF_MONTH), TimeUtil.getMonthName(today.get(Calendar.MONTH), this)));
        ((TextView) findViewById(R.id.ring_note)).setText(bean.getRingtoneUri());
        findViewById(R.id.ring_snooze).setVisibility(bean.isVibrate() ? View.VISIBLE : View.GONE);
        findViewById(R.id.ring_snooze).setOnClickListener(view -> snooze());
        findViewById(R.id.ring_stop).setOnClickListener(view -> stop());
        AudioPlayer.getInstance(this).play(bean.getMusicPath(), true, false);
    }

    /**
     * Ends the sound; a one-time alarm is switched off, a repeating one waits for its next day.
     */
    private void stop() {
        AudioPlayer.getInstance(this).stop();
        if (alarm.getLabel() == null) {
            alarm.setRepeat(false);
            DataStore.open().executeTransaction(store -> store.insertOrUpdate(alarm));
            AlarmScheduler.cancelAlarm(this, alarm.getHour());
        } else {
            AlarmScheduler.scheduleAlarm(this, alarm);
        }
        finish();
    }

    private void snooze() {
        AudioPlayer.getInstance(this).stop();
        AlarmScheduler.scheduleAlarmAfter(this, alarm.getSnoozeMinutes() * 60 * 1000L, alarm);
        finish();
    }
}
