/*
 * Broadcast receiver whose onReceive takes the AlarmBean carried in the intent's "data" extra,
 * rebuilt through AlarmBean.CREATOR.
 */
package com.jalsario.usicplayer.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalsario.usicplayer.bean.AlarmBean;

public class AlarmClockBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmBean alarm = intent.getParcelableExtra("data");
    }
}
