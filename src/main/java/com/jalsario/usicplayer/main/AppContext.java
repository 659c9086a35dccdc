package com.jalsario.usicplayer.main;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalsario.usicplayer.service.PlayerService;

import unnamed.DataStore;
import unnamed.EqualizerManager;
import unnamed.ListCache;
import unnamed.LockServiceHelper;
import unnamed.PlayerBus;
import unnamed.PlayerManager;

/**
 * The Application: prepares the store, the player and the equalizer before any screen starts.
 */
public class AppContext extends Application {
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("usicplayer", MODE_PRIVATE);
        DataStore.init(this);
        ListCache.init(this);
        PlayerManager.init(this);
        PlayerBus.init(this);
        EqualizerManager.initialize(this, 0, true);
        PlayerBus.getInstance().ensureBill("\u6211\u559c\u6b22");
        LockServiceHelper.updateLockService(this);
        startService(new Intent(this, PlayerService.class));
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
