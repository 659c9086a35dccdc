package com.jalsario.usicplayer.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.jalsario.usicplayer.main.AppContext;

import java.io.IOException;
import java.util.List;

import unnamed.DataStore;
import unnamed.Logger;
import unnamed.PlaybackEvent;
import unnamed.PlayerBus;
import unnamed.PlayerManager;

/**
 * Plays the queue that PlayerManager holds, carrying out what PlayerBus posts on RxBus, and
 * reports every change of song or play state through PlayerManager.updatePlayUi.
 */
public class PlayerService extends Service implements MediaPlayer.OnCompletionListener {

    private final PlayerManager manager = PlayerManager.getInstance();

    private final Handler handler = new Handler();

    private MediaPlayer player;

    /**
     * Sends the progress about once a second while a song plays.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                manager.sendDuration(player.getCurrentPosition(), player.getDuration());
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The queue lives as long as the process; it is read back only when the process is new.
        if (queue().isEmpty()) {
            manager.restorePlayList();
        }
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        release();
        super.onDestroy();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("PLAY_BEAN_SONG")})
    public void playSong(PlaybackEvent event) {
        int index = indexOf(event.getSong());
        if (index < 0) {
            queue().add(event.getSong());
            manager.savePlayList();
            index = queue().size() - 1;
        }
        play(index);
    }

    /**
     * A position of 0 or more plays that entry; -1 plays the next and -2 the previous, going round
     * at the ends of the queue.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("STICK_INDEX_SONGS")})
    public void stickIndex(PlaybackEvent event) {
        int size = queue().size();
        if (size == 0) {
            return;
        }
        int index = event.getPosition();
        if (index == -1) {
            index = (manager.getPosition() + 1) % size;
        } else if (index == -2) {
            index = (manager.getPosition() - 1 + size) % size;
        }
        play(index);
    }

    /**
     * active puts the song right after the current one, else at the end; into an empty queue it
     * goes and plays at once.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ADD_SONGS_TO_NEXT_ONE")})
    public void addSongToNext(PlaybackEvent event) {
        boolean empty = queue().isEmpty();
        int index = empty || !event.isActive() ? queue().size() : manager.getPosition() + 1;
        queue().add(index, event.getSong());
        manager.savePlayList();
        if (empty) {
            play(index);
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ADD_SONGS_TO_LIST")})
    public void addSongsToList(PlaybackEvent event) {
        if (event.getPosition() == 0) {
            queue().addAll(0, event.getSongs());
            manager.savePlayList();
            if (!event.getSongs().isEmpty()) {
                play(0);
            }
        } else {
            queue().addAll(event.getSongs());
            manager.savePlayList();
        }
    }

    /**
     * The songs leave the library store and the queue, and the lists reload.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("DELETE_SONGS")})
    public void deleteSongs(PlaybackEvent event) {
        boolean current = false;
        DataStore store = DataStore.open();
        store.beginTransaction();
        for (MediaEntity song : event.getSongs()) {
            MediaEntity stored = store.where(MediaEntity.class).equalTo("sourceType", song.getSourceType()).findFirst();
            if (stored != null) {
                stored.deleteFromStore();
            }
            for (int index = indexOf(song); index >= 0; index = indexOf(song)) {
                current |= index == manager.getPosition();
                removeAt(index);
            }
        }
        store.commitTransaction();
        store.close();
        afterRemoval(current);
        RxBus.get().post("SERVICE_TO_DELTE", new PlaybackEvent());
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("DELETE_SONGS_FROM_PLAY_LIST")})
    public void deleteFromPlayList(PlaybackEvent event) {
        int index = indexOf(event.getSong());
        if (index >= 0) {
            removeAt(index);
            afterRemoval(event.isActive());
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("CLEAR_LIST")})
    public void clearList(PlaybackEvent event) {
        queue().clear();
        manager.setPosition(0);
        afterRemoval(true);
    }

    /**
     * active resumes (playing the current entry when no player is made yet), else pauses.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("PLAY_ACTION")})
    public void playAction(PlaybackEvent event) {
        if (event.isActive() && player == null) {
            if (current() != null) {
                play(manager.getPosition());
            }
            return;
        }
        if (player == null) {
            return;
        }
        if (event.isActive() && !player.isPlaying()) {
            player.start();
            handler.post(progress);
        } else if (!event.isActive() && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progress);
        }
        report();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("SET_REPEAT_MODE")})
    public void setRepeatMode(PlaybackEvent event) {
        ((AppContext) getApplication()).getPreferences().edit().putInt("RepeatMode", event.getPosition()).commit();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("LOVE_SONG")})
    public void loveSong(PlaybackEvent event) {
        if (current() != null) {
            manager.addToBill(current(), event.isActive(), "\u6211\u559c\u6b22");
            report();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("SET_CUR_PLAY_POSTION")})
    public void seekTo(PlaybackEvent event) {
        if (player != null) {
            player.seekTo(event.getPosition());
            manager.sendDuration(player.getCurrentPosition(), player.getDuration());
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ALL_PROJECT_INIT")})
    public void reportAgain(PlaybackEvent event) {
        report();
    }

    /**
     * What plays when a song ends, by the mode under "RepeatMode": 0 the queue in order, stopping
     * after its last song; 1 (the default) the queue round and round; 2 the same song again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        int mode = manager.getRepeatMode();
        int next = mode == 2 ? manager.getPosition() : manager.getPosition() + 1;
        if (next < queue().size()) {
            play(next);
        } else if (mode == 1) {
            play(0);
        } else {
            report();
        }
    }

    private void play(int index) {
        release();
        manager.setPosition(index);
        MediaEntity song = queue().get(index);
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(song.getFilePath());
            player.prepare();
        } catch (IOException e) {
            Logger.log("PlayerService", "cannot play " + song.getFilePath() + ": " + e);
            release();
            report();
            return;
        }
        PlayerBus.getInstance().resetPlayer();
        player.start();
        manager.setSong(song);
        report();
        handler.post(progress);
    }

    private void removeAt(int index) {
        queue().remove(index);
        if (index < manager.getPosition()) {
            manager.setPosition(manager.getPosition() - 1);
        }
    }

    /**
     * When the current song went, the one now at its place plays (the first after the end), or
     * playback stops when the queue is empty.
     */
    private void afterRemoval(boolean current) {
        manager.savePlayList();
        if (queue().isEmpty()) {
            release();
            report();
        } else if (current) {
            play(manager.getPosition() % queue().size());
        }
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void report() {
        manager.updatePlayUi(current(), player != null && player.isPlaying());
    }

    private MediaEntity current() {
        int index = manager.getPosition();
        return index < queue().size() ? queue().get(index) : null;
    }

    private int indexOf(MediaEntity song) {
        for (int i = 0; i < queue().size(); i++) {
            if (queue().get(i).getSourceType() == song.getSourceType()) {
                return i;
            }
        }
        return -1;
    }

    private List<MediaEntity> queue() {
        return manager.getPlayList();
    }
}
