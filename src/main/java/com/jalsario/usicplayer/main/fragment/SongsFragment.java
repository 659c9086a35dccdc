/*
 * Lists all songs and marks the one playing. Each repository answer builds a fresh adapter with
 * the activity, seeded with PlayerBus's current song. updateUI then moves the mark on every
 * reported change.
 */
package com.jalsario.usicplayer.main.fragment;

import com.jalsario.usicplayer.bean.MediaEntity;

import unnamed.MediaRepository;
import unnamed.PlaybackListener;
import unnamed.PlayerBus;
import unnamed.SongsAdapter;

public class SongsFragment extends LibraryFragment implements PlaybackListener {
    private SongsAdapter adapter;

    @Override
    public void load() {
        MediaRepository.getInstance().loadAllSongs(songs -> {
            adapter = new SongsAdapter(songs, getActivity());
            adapter.setPlayingSong(PlayerBus.getInstance().getCurrentEntity());
            showSongs(adapter, songs);
        });
    }

    @Override
    public void updateUI(MediaEntity currentMusicInfo, boolean isPlayNow) {
        // The adapter stays null until the first load answers, so reports that arrive earlier are
        // dropped.
        if (adapter != null) {
            adapter.setPlayingSong(currentMusicInfo);
        }
    }

    @Override
    public void updateDuration(int current, int total) {
    }
}
