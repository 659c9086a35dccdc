package com.jalsario.usicplayer.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;

import java.util.List;

import unnamed.DividerDecoration;
import unnamed.PlaybackEvent;
import unnamed.PlaybackListener;
import unnamed.PlayerBus;
import unnamed.RecyclerAdapter;

/**
 * A library tab: a list filled by its loader, loaded again when a playlist, an alarm or a song is
 * deleted or a playlist changes. A tab that is a PlaybackListener hears the playing song.
 */
public abstract class LibraryFragment extends Fragment {
    protected RecyclerView list;
    private final Reloader reloader = new Reloader();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
        RxBus.get().register(reloader);
        if (this instanceof PlaybackListener) {
            PlayerBus.getInstance().register(this, (PlaybackListener) this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(reloader);
        PlayerBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    /**
     * Loads the tab's rows from the store and shows them.
     */
    public abstract void load();

    /**
     * Shows the songs; a tap on a row plays its song.
     */
    protected void showSongs(RecyclerAdapter<MediaEntity> adapter, final List<MediaEntity> songs) {
        adapter.setOnItemClickListener((parent, view, position, id) -> PlayerBus.getInstance().playSong(songs.get(position)));
        list.setAdapter(adapter);
    }

    public class Reloader {
        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("SERVICE_TO_DELTE"), @Tag("SERVICE_TO_ADDBILL")})
        public void reload(PlaybackEvent event) {
            load();
        }
    }
}
