package com.jalsario.usicplayer.alarm;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AlarmChoiceMusicActivity$1 implements View.OnClickListener {
    final AlarmChoiceMusicActivity activity;

    AlarmChoiceMusicActivity$1(AlarmChoiceMusicActivity alarmChoiceMusicActivity) {
        this.activity = alarmChoiceMusicActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
