package com.jalsario.usicplayer.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.alarm.AlarmActivity;
import com.jalsario.usicplayer.base.MusicBaseActivity;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.jalsario.usicplayer.main.fragment.LibraryFragment;

import unnamed.ActivityUtils;
import unnamed.AdViewHolder;
import unnamed.DataStore;
import unnamed.LanguageUtils;
import unnamed.LockServiceHelper;
import unnamed.MainPagerAdapter;
import unnamed.MediaRepository;
import unnamed.PlaybackListener;
import unnamed.PlayerBus;

/**
 * The launcher: the six library tabs, the song now playing, the ad banner and the options menu.
 * At start it brings the device's songs into the library store.
 */
public class MainActivity extends MusicBaseActivity implements PlaybackListener {
    private TextView nowPlayingTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.main_pager);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.main_tab_titles)));
        new AdViewHolder().bindAdView(this, R.id.ad_view);
        nowPlayingTitle = findViewById(R.id.now_playing_title);
        findViewById(R.id.now_playing_bar).setOnClickListener(view -> ActivityUtils.startActivity(this, PlayActivity.class));
        PlayerBus.getInstance().register(this, this);
        MediaRepository.getInstance().loadLocalMedia(this, songs -> {
            DataStore.open().executeTransaction(store -> {
                for (MediaEntity song : songs) {
                    MediaEntity stored = store.where(MediaEntity.class).equalTo("sourceType", song.getSourceType()).findFirst();
                    if (stored != null) {
                        song.setLastPlayed(stored.getLastPlayed());
                    }
                    store.insertOrUpdate(song);
                }
            });
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LibraryFragment && fragment.getView() != null) {
                    ((LibraryFragment) fragment).load();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        PlayerBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_lock).setChecked(LockServiceHelper.isLockEnabled(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_alarm:
                ActivityUtils.startActivity(this, AlarmActivity.class);
                return true;
            case R.id.menu_equalizer:
                ActivityUtils.startActivity(this, EqualizerActivity.class);
                return true;
            case R.id.menu_theme:
                ActivityUtils.startActivity(this, ThemeActivity.class);
                return true;
            case R.id.menu_language_device:
                changeLanguage("");
                return true;
            case R.id.menu_language_english:
                changeLanguage("en");
                return true;
            case R.id.menu_language_chinese:
                changeLanguage("zh");
                return true;
            case R.id.menu_lock:
                LockServiceHelper.setLockEnabled(this, !LockServiceHelper.isLockEnabled(this));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void changeLanguage(String languageName) {
        LanguageUtils.saveLanguage(this, languageName);
        recreate();
    }

    @Override
    public void updateUI(MediaEntity currentMusicInfo, boolean isPlayNow) {
        nowPlayingTitle.setText(currentMusicInfo == null ? "" : currentMusicInfo.getTitle());
    }

    @Override
    public void updateDuration(int current, int total) {
    }
}
