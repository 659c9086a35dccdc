package com.jalsario.usicplayer.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.base.MusicBaseActivity;
import com.jalsario.usicplayer.bean.AlarmBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.AlarmAdapter;
import unnamed.MediaRepository;
import unnamed.PlaybackEvent;

/**
 * The stored alarms. A tap on a row shows its delete area; the list reloads after a delete and
 * whenever the screen comes back.
 */
public class AlarmActivity extends MusicBaseActivity {
    private final List<AlarmBean> alarms = new ArrayList<>();
    private AlarmAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        findViewById(R.id.alarm_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.alarm_add).setOnClickListener(new AddClickListener(this));
        adapter = new AlarmAdapter(this, alarms, R.layout.alarm_list_item_layout);
        ListView list = findViewById(R.id.alarm_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> adapter.setSelectedPosition(position));
        RxBus.get().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAlarms();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("SERVICE_TO_DELTE")})
    public void onAlarmDeleted(PlaybackEvent event) {
        loadAlarms();
    }

    private void loadAlarms() {
        MediaRepository.getInstance().loadAlarms(beans -> {
            alarms.clear();
            alarms.addAll(beans);
            adapter.setSelectedPosition(-1);
        });
    }

    @NBSInstrumented
    static class BackClickListener implements View.OnClickListener {
        final AlarmActivity activity;

        BackClickListener(AlarmActivity alarmActivity) {
            this.activity = alarmActivity;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            this.activity.finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class AddClickListener implements View.OnClickListener {
        final AlarmActivity activity;

        AddClickListener(AlarmActivity alarmActivity) {
            this.activity = alarmActivity;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            ActivityUtils.startActivity(this.activity, AlarmNewActivity.class);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
