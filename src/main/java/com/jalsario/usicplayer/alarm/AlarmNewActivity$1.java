package com.jalsario.usicplayer.alarm;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AlarmNewActivity$1 implements View.OnClickListener {
    final AlarmNewActivity activity;

    AlarmNewActivity$1(AlarmNewActivity alarmNewActivity) {
        this.activity = alarmNewActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
