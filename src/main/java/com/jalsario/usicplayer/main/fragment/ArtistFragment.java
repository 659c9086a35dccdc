/*
 * Shows the songs grouped by artist pinyin, bypassing showSongs, so no tap-to-play listener is
 * attached here.
 */
package com.jalsario.usicplayer.main.fragment;

import unnamed.ArtistAdapter;
import unnamed.MediaRepository;

public class ArtistFragment extends LibraryFragment {

    @Override
    public void load() {
        MediaRepository.getInstance().loadSongsGroupedByArtistPinyin(songs -> list.setAdapter(new ArtistAdapter(songs)));
    }
}
