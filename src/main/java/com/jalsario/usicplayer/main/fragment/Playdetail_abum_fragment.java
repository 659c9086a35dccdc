/*
 * Shows the current song's cover and title. It fills them from PlayerBus when the view is made,
 * then registers as a PlaybackListener so each reported change repaints them, and unregisters when
 * the view goes.
 */
package com.jalsario.usicplayer.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.squareup.picasso.Picasso;

import java.io.File;

import unnamed.FileUtils;
import unnamed.PlaybackListener;
import unnamed.PlayerBus;

/**
 * The player's album page: the current song's cover and title, following song changes.
 */
public class Playdetail_abum_fragment extends Fragment implements PlaybackListener {
    private ImageView cover;
    private TextView title;

    public static Playdetail_abum_fragment newInstance() {
        return new Playdetail_abum_fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.play_album_fragment, container, false);
        cover = view.findViewById(R.id.play_album_cover);
        title = view.findViewById(R.id.play_album_title);
        // This runs after the views are found, because updateUI writes to them. It runs before
        // registering, so the page shows the current song at once rather than waiting for the next
        // report.
        updateUI(PlayerBus.getInstance().getCurrentEntity(), PlayerBus.getInstance().isPlaying());
        PlayerBus.getInstance().register(this, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is gone stops updateUI from writing into the old layout's
        // views.
        PlayerBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void updateUI(MediaEntity currentMusicInfo, boolean isPlayNow) {
        // A null song gives an empty title and, below, the default cover.
        title.setText(currentMusicInfo == null ? "" : currentMusicInfo.getTitle());
        // getRemoteId is loaded as a local file for the cover; when FileUtils.isEmpty reports it
        // empty, the default drawable is set instead.
        if (currentMusicInfo == null || FileUtils.isEmpty(currentMusicInfo.getRemoteId())) {
            cover.setImageResource(R.drawable.music_default_grid);
        } else {
            // The default image shows while Picasso loads the file, and stays if loading fails to
            // replace it.
            Picasso.with(getContext()).load(new File(currentMusicInfo.getRemoteId()))
                    .placeholder(R.drawable.music_default_grid).into(cover);
        }
    }

    @Override
    public void updateDuration(int current, int total) {
    }
}
