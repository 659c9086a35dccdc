package com.jalsario.usicplayer.alarm;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ActivityUtils;

@NBSInstrumented
class AlarmActivity$2 implements View.OnClickListener {
    final AlarmActivity activity;

    AlarmActivity$2(AlarmActivity alarmActivity) {
        this.activity = alarmActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ActivityUtils.startActivity(this.activity, AlarmNewActivity.class);
        NBSEventTraceEngine.onClickEventExit();
    }
}
