/*
 * Shows the songs grouped by folder, bypassing showSongs, so no tap-to-play listener is attached
 * here.
 */
package com.jalsario.usicplayer.main.fragment;

import unnamed.FolderAdapter;
import unnamed.MediaRepository;

public class FolderFragment extends LibraryFragment {

    @Override
    public void load() {
        MediaRepository.getInstance().loadSongsGroupedByFolder(songs -> list.setAdapter(new FolderAdapter(songs)));
    }
}
