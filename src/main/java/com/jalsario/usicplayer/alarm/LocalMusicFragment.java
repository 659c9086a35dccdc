package com.jalsario.usicplayer.alarm;

import unnamed.MediaListCallback;
import unnamed.MediaRepository;

/**
 * The device's songs, read from its media store.
 */
public class LocalMusicFragment extends DownMusicFragment {

    @Override
    protected void loadSongs(MediaListCallback callback) {
        MediaRepository.getInstance().loadLocalMedia(getContext().getApplicationContext(), callback);
    }
}
