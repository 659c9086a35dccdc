package com.jalsario.usicplayer.main.fragment;

import com.jalsario.usicplayer.bean.MediaEntity;

import unnamed.HistoryAdapter;
import unnamed.MediaRepository;
import unnamed.PlaybackListener;

/**
 * The songs played so far, the latest first; loaded again whenever a song is reported playing.
 */
public class HistoryFragment extends LibraryFragment implements PlaybackListener {

    @Override
    public void load() {
        MediaRepository.getInstance().loadRecentSongs(songs -> showSongs(new HistoryAdapter(songs), songs));
    }

    @Override
    public void updateUI(MediaEntity currentMusicInfo, boolean isPlayNow) {
        if (currentMusicInfo != null) {
            load();
        }
    }

    @Override
    public void updateDuration(int current, int total) {
    }
}
