package com.jalsario.usicplayer.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.base.MusicBaseActivity;
import com.jalsario.usicplayer.bean.MediaEntity;

import unnamed.AdMobInterstitial;
import unnamed.BalloonPopup;
import unnamed.DetailPagerAdapter;
import unnamed.FacebookInterstitial;
import unnamed.PlayListPopup;
import unnamed.PlaybackListener;
import unnamed.PlayerBus;
import unnamed.PlayerManager;
import unnamed.ThemeBackgrounds;
import unnamed.TimeUtil;

/**
 * The player screen: the current song, its progress and the playback controls.
 */
public class PlayActivity extends MusicBaseActivity implements PlaybackListener,
        FacebookInterstitial.FallbackListener, View.OnClickListener {

    private View root;
    private TextView titleText;
    private TextView artistText;
    private TextView timeText;
    private SeekBar seekBar;
    private Button playButton;
    private Button repeatButton;
    private Button loveButton;
    private String[] repeatModes;
    private int repeatMode;
    private boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        root = findViewById(R.id.play_root);
        titleText = findViewById(R.id.play_title);
        artistText = findViewById(R.id.play_artist);
        timeText = findViewById(R.id.play_time);
        seekBar = findViewById(R.id.play_seekbar);
        playButton = findViewById(R.id.play_pause);
        repeatButton = findViewById(R.id.play_repeat);
        loveButton = findViewById(R.id.play_love);
        for (int id : new int[]{R.id.play_pause, R.id.play_previous, R.id.play_next, R.id.play_repeat,
                R.id.play_love, R.id.play_queue, R.id.play_lucky}) {
            findViewById(id).setOnClickListener(this);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                PlayerBus.getInstance().setPlayPosition(bar.getProgress());
            }
        });
        repeatModes = getResources().getStringArray(R.array.music_repeat_modes);
        repeatMode = PlayerManager.getInstance().getRepeatMode();
        repeatButton.setText(repeatModes[repeatMode]);

        ViewPager pager = findViewById(R.id.play_pager);
        pager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(1);

        updateUI(PlayerBus.getInstance().getCurrentEntity(), PlayerBus.getInstance().isPlaying());
        PlayerBus.getInstance().register(this, this);
        new FacebookInterstitial().showInterstitial(this, getString(R.string.facebook_placement_id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeBackgrounds.applyThemeBg(this, root);
    }

    @Override
    protected void onDestroy() {
        PlayerBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        PlayerBus bus = PlayerBus.getInstance();
        switch (view.getId()) {
            case R.id.play_pause:
                if (playing) {
                    bus.pausePlayback();
                } else {
                    bus.resumePlayback();
                }
                break;
            case R.id.play_previous:
                bus.stickLast();
                break;
            case R.id.play_next:
                bus.stickNext();
                break;
            case R.id.play_repeat:
                repeatMode = (repeatMode + 1) % repeatModes.length;
                repeatButton.setText(repeatModes[repeatMode]);
                bus.setRepeatMode(repeatMode);
                break;
            case R.id.play_love:
                bus.loveSong(!bus.isLoving());
                break;
            case R.id.play_queue:
                PlayListPopup.showPlayList(this, root, bus.getPlayList());
                break;
            case R.id.play_lucky:
                BalloonPopup.showBalloon(this, root);
                break;
        }
    }

    @Override
    public void updateUI(MediaEntity currentMusicInfo, boolean isPlayNow) {
        playing = isPlayNow;
        playButton.setText(isPlayNow ? R.string.music_play_pause : R.string.music_play_play);
        loveButton.setText(PlayerBus.getInstance().isLoving() ? R.string.music_play_loved
                : R.string.music_play_love);
        titleText.setText(currentMusicInfo == null ? "" : currentMusicInfo.getTitle());
        artistText.setText(currentMusicInfo == null ? "" : currentMusicInfo.getGenre());
    }

    @Override
    public void updateDuration(int current, int total) {
        seekBar.setMax(total);
        if (!seekBar.isPressed()) {
            seekBar.setProgress(current);
        }
        timeText.setText(TimeUtil.formatDuration(current) + " / " + TimeUtil.formatDuration(total));
    }

    @Override
    public void onAdFailed() {
        new AdMobInterstitial().loadInterstitial(this, getString(R.string.admob_interstitial_unit_id));
    }
}
