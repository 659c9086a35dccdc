package com.jalsario.usicplayer.alarm;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AlarmActivity$1 implements View.OnClickListener {
    final AlarmActivity activity;

    AlarmActivity$1(AlarmActivity alarmActivity) {
        this.activity = alarmActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
