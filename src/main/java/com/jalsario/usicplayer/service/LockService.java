/*
 * Registers a screen-off receiver for the life of the service, from onCreate to onDestroy. On each
 * screen-off broadcast it asks PlayerBus whether music is playing, and opens PlayActivity only
 * then.
 */
package com.jalsario.usicplayer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.jalsario.usicplayer.main.PlayActivity;

import unnamed.PlayerBus;

/**
 * While it runs, turning the screen off during playback brings up the player screen, so that it
 * shows over the lock screen.
 */
public class LockService extends Service {

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PlayerBus.getInstance().isPlaying()) {
                // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                startActivity(new Intent(context, PlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // ACTION_SCREEN_OFF reaches only receivers registered at runtime, not ones declared in the
        // manifest.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which registers
        // the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }
}
