package com.jalsario.usicplayer.alarm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsario.usicplayer.R;

import unnamed.ChoiceSongAdapter;
import unnamed.MediaListCallback;
import unnamed.MediaRepository;

/**
 * The songs of the app's library; a tap hands the song to AlarmChoiceMusicActivity.
 */
public class DownMusicFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.choice_song_list_layout, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        loadSongs(songs -> {
            ChoiceSongAdapter adapter = new ChoiceSongAdapter(songs);
            adapter.setOnItemClickListener((parent, view, position, id) ->
                    ((AlarmChoiceMusicActivity) getActivity()).choose(songs.get(position)));
            list.setAdapter(adapter);
        });
        return list;
    }

    protected void loadSongs(MediaListCallback callback) {
        MediaRepository.getInstance().loadAllSongs(callback);
    }
}
