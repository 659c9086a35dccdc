/*
 * Connects UI code to the playback side in two directions. Local broadcasts for play duration and
 * play UI state, sent by PlayerManager, are fanned out to every registered PlaybackListener, and
 * the UI state is cached for the getters. Outgoing commands wrap their arguments in a
 * PlaybackEvent and post it on RxBus under a string tag that subscribers must match exactly. init
 * must run once before getInstance returns anything but null.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.jalsario.usicplayer.bean.MediaEntity;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerBus {

    private static PlayerBus instance;

    private BroadcastReceiver receiver;

    /**
     * Listeners are keyed by their owner object. Registering the same owner again replaces its
     * listener, and unregister removes it by that key.
     */
    private static Map<Object, PlaybackListener> receivers = new HashMap<>();

    private  Context context;

    /**
     * currentEntity, playing and loving hold the last UPDATE_PLAY_UI values; before the first one
     * they are null and false.
     */
    private MediaEntity currentEntity;

    private boolean playing = false;

    private boolean loving = false;

    class PlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            String action = data.getAction();
            // Action strings are compared ignoring case and must match those added in buildFilter
            // and sent by PlayerManager.
            if ("updatePlayDuration".equalsIgnoreCase(action)) {
                int curDur = data.getIntExtra("curDur", 0);
                int allDur = data.getIntExtra("allDur", 0);
                dispatchDuration(curDur, allDur);
            } else if ("UPDATE_PLAY_UI".equalsIgnoreCase(action)) {
                // PlayerManager.updatePlayUi may send a null entity, in which case isLove is
                // false.
                MediaEntity entity = data.getParcelableExtra("data");
                boolean playing = data.getBooleanExtra("isPlaying", false);
                boolean isLove = data.getBooleanExtra("isLove", false);
                dispatchUi(entity, playing, isLove);

            }
        }
    }

    private void dispatchDuration(int curDur, int allDur) {
        for (Map.Entry<Object, PlaybackListener> entry : receivers.entrySet()) {
            entry.getValue().updateDuration(curDur, allDur);
        }
    }

    /**
     * State is stored before the listeners run, so a listener that calls isPlaying, isLoving or
     * getCurrentEntity sees the new values. The love flag reaches listeners only through isLoving.
     */
    private void dispatchUi(MediaEntity entity, boolean playing, boolean isLove) {
        this.currentEntity = entity;
        this.playing = playing;
        this.loving = isLove;
        for (Map.Entry<Object, PlaybackListener> entry : receivers.entrySet()) {
            entry.getValue().updateUI(entity, playing);
        }
    }


    private PlayerBus(Context context) {
        this.context = context;
        receiver  = new PlayerReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, buildFilter());
    }


    /**
     * Returns null until init has run, unlike PlayerManager.getInstance, which throws.
     */
    public static synchronized PlayerBus getInstance() {

        return instance;

    }

    /**
     * Only the first call creates the instance and registers the receiver; later contexts are
     * ignored.
     */
    public static synchronized void init(Context ctx) {
        if (instance == null) {
            synchronized (PlayerBus.class) {
                instance = new PlayerBus(ctx);
            }
        }
    }

    /**
     * Each command method replaces this with the event it posts.
     */
    PlaybackEvent pendingMessage = new PlaybackEvent();

    private void postInit() {
        pendingMessage = new PlaybackEvent();
        RxBus.get().post("ALL_PROJECT_INIT", pendingMessage);
    }

    private IntentFilter buildFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updatePlayDuration");
        filter.addAction("UPDATE_PLAY_UI");
        return filter;
    }

    public void stickIndex(int position) {
        pendingMessage = new PlaybackEvent();
        pendingMessage.setPosition(position);
        RxBus.get().post("STICK_INDEX_SONGS", pendingMessage);
    }

    public void playSong(MediaEntity entity) {
        pendingMessage = new PlaybackEvent();
        pendingMessage.setSong(entity);
        RxBus.get().post("PLAY_BEAN_SONG", pendingMessage);
    }

    public void addSongToNext(MediaEntity entity,boolean isFirst) {
        pendingMessage = new PlaybackEvent();
        pendingMessage.setSong(entity);
        pendingMessage.setActive(isFirst);
        RxBus.get().post("ADD_SONGS_TO_NEXT_ONE", pendingMessage);

    }

    public void unregister(Object instance) {
        receivers.remove(instance);
    }

    /**
     * Every registration also posts ALL_PROJECT_INIT with an empty event.
     */
    public void register(Object instance,PlaybackListener listener) {
        Log.d("UIToServiceUtil", "registarBroadCastReceiver: ");

        receivers.put(instance,listener);
        postInit();
    }

    /**
     * Creates a PlaylistBill keyed by billName inside one transaction unless one with that name
     * already exists, so repeated calls leave a single bill.
     */
    public void ensureBill(String billName){
        DataStore  realm = DataStore.open();
        realm.beginTransaction();
        PlaylistBill  bill = realm.where(PlaylistBill.class).equalTo("name", billName).findFirst();
        if (null == bill) {
            bill = realm.createObject(PlaylistBill.class, billName);
        }
        realm.commitTransaction();
        realm.close();
    }

    public void deleteSongs(List<MediaEntity> songs) {
        PlaybackEvent event = new PlaybackEvent();
        event.setSongs(songs);
        RxBus.get().post("DELETE_SONGS", event);
    }

    public void addSongsToList(List<MediaEntity> songs,int index) {
        List<MediaEntity> entityList = new ArrayList<MediaEntity>();
        // Null songs are dropped before posting, and index travels in the event's position field.
        for (MediaEntity song : songs) {
            if (null != song) {
                entityList.add(song);
            }
        }
        PlaybackEvent event = new PlaybackEvent();
        event.setSongs(entityList);
        event.setPosition(index);
        RxBus.get().post("ADD_SONGS_TO_LIST", event);
    }

    public void loveSong(boolean love) {
        pendingMessage  =new PlaybackEvent();
        pendingMessage.setActive(love);
        RxBus.get().post("LOVE_SONG", pendingMessage);
    }

    /**
     * Pause and resume share the PLAY_ACTION tag; the active flag is false here and true in
     * resumePlayback.
     */
    public void pausePlayback() {
        pendingMessage = new PlaybackEvent();
        pendingMessage.setActive(false);
        RxBus.get().post("PLAY_ACTION", pendingMessage);
    }

    /**
     * The repeat mode travels in the position field.
     */
    public void setRepeatMode(int repeatMode) {
        pendingMessage = new PlaybackEvent();
        pendingMessage.setPosition(repeatMode);
        RxBus.get().post("SET_REPEAT_MODE", pendingMessage);
    }

    public void deleteSong(MediaEntity song) {
        List<MediaEntity> list = new ArrayList<>();
        list.add(song);
        deleteSongs(list);
    }

    public void resumePlayback() {
        pendingMessage = new PlaybackEvent();
        pendingMessage.setActive(true);
        RxBus.get().post("PLAY_ACTION", pendingMessage);
    }

    public void deleteFromPlayList(MediaEntity entity) {
        PlaybackEvent event = new PlaybackEvent();
        event.setSong(entity);
        // active is true when nothing is current or when the deleted song has the current song's
        // sourceType. For example, deleting the playing song gives true, and deleting any other
        // song gives false.
        event.setActive(currentEntity ==null ? true :(entity.getSourceType() == currentEntity.getSourceType()));
        RxBus.get().post("DELETE_SONGS_FROM_PLAY_LIST", event);
    }

    public void setPlayPosition(int position) {
        PlaybackEvent event = new PlaybackEvent();
        event.setPosition(position);
        // This tag string must match the subscriber's character for character.
        RxBus.get().post("SET_CUR_PLAY_POSTION", event);
    }

    /**
     * stickNext and stickLast reuse STICK_INDEX_SONGS, with -1 and -2 in place of an index.
     */
    public void stickNext() {
        pendingMessage = new PlaybackEvent();
        pendingMessage.setPosition(-1);
        RxBus.get().post("STICK_INDEX_SONGS", pendingMessage);
    }

    public void stickLast() {
        pendingMessage = new PlaybackEvent();
        pendingMessage.setPosition(-2);
        RxBus.get().post("STICK_INDEX_SONGS", pendingMessage);
    }

    /**
     * Returns PlayerManager's own list, not a copy, and throws if PlayerManager.init has not run.
     */
    public List<MediaEntity> getPlayList() {
        return PlayerManager.getInstance().getPlayList();
    }

    public boolean isPlaying() {
        return playing;
    }

    public MediaEntity getCurrentEntity() {
        return currentEntity;
    }

    public boolean isLoving() {
        return loving;
    }

    public void clearList() {
        PlaybackEvent event = new PlaybackEvent();
        RxBus.get().post("CLEAR_LIST", event);
    }

    public void resetPlayer(){
        EqualizerManager.getInstance().applyEqualizer();
    }
}
