package com.jalsario.usicplayer.alarm;

import android.os.Bundle;
import android.widget.ListView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.base.MusicBaseActivity;
import com.jalsario.usicplayer.bean.AlarmBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmAdapter;
import unnamed.MediaRepository;
import unnamed.PlaybackEvent;

/**
 * The stored alarms. A tap on a row shows its delete area; the list reloads after a delete and
 * whenever the screen comes back. No anonymous class here: AlarmActivity$1 and $2 are taken.
 */
public class AlarmActivity extends MusicBaseActivity {
    private final List<AlarmBean> alarms = new ArrayList<>();
    private AlarmAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        findViewById(R.id.alarm_back).setOnClickListener(new AlarmActivity$1(this));
        findViewById(R.id.alarm_add).setOnClickListener(new AlarmActivity$2(this));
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
}
