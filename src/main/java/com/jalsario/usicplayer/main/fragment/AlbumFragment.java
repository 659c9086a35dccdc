/*
 * Lists the songs grouped by album and marks the song that is playing. Each repository answer
 * builds a fresh adapter, seeded with PlayerBus's current song. After that, updateUI moves the
 * mark whenever the playing song changes.
 */
package com.jalsario.usicplayer.main.fragment;

import com.jalsario.usicplayer.bean.MediaEntity;

import unnamed.AlbumAdapter;
import unnamed.MediaRepository;
import unnamed.PlaybackListener;
import unnamed.PlayerBus;

public class AlbumFragment extends LibraryFragment implements PlaybackListener {
    private AlbumAdapter adapter;

    @Override
    public void load() {
        MediaRepository.getInstance().loadSongsGroupedByAlbum(songs -> {
            adapter = new AlbumAdapter(songs);
            adapter.setPlayingSong(PlayerBus.getInstance().getCurrentEntity());
            showSongs(adapter, songs);
        });
    }

    @Override
    public void updateUI(MediaEntity currentMusicInfo, boolean isPlayNow) {
        // The adapter stays null until the loader callback first runs, so song reports that arrive
        // earlier are dropped.
        if (adapter != null) {
            adapter.setPlayingSong(currentMusicInfo);
        }
    }

    @Override
    public void updateDuration(int current, int total) {
    }
}
