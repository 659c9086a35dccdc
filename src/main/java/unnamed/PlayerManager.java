/*
 * Keeps the player's process-wide state: the current entity, a paused flag and the in-memory play
 * list. Play position and repeat mode live in the app preferences, the play list is saved and
 * restored through ListCache under one key, and bill membership and play history go through
 * DataStore. Duration and UI updates go out as local broadcasts that PlayerBus receives.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.jalsario.usicplayer.bean.MediaEntity;
import com.jalsario.usicplayer.main.AppContext;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton: init must run before getInstance, which throws until then.
 */
public class PlayerManager {

    private static PlayerManager instance;

    /**
     * This is static and set only by the constructor, so every method needs init to have run
     * first.
     */
    private static AppContext appContext;

    private MediaEntity currentEntity;

    private boolean paused = false;


    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("you don't init");
        } else {
            return instance;
        }
    }

    public static synchronized void init(AppContext ctx) {
        if (instance == null) {
            synchronized (PlayerBus.class) {
                instance = new PlayerManager(ctx);
            }
        }
    }

    public void setPosition(int position) {
        // The key must match the one read in getPosition exactly. commit writes synchronously.
        appContext.getPreferences().edit().putInt("PLAY_CURRENT_POSTION", position).commit();
    }

    /**
     * The intent action and extra keys match what PlayerBus's receiver reads.
     */
    public void sendDuration(int cur, int all) {
        Intent intent = new Intent("updatePlayDuration");
        intent.putExtra("curDur", cur);
        intent.putExtra("allDur", all);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Does not change currentEntity. It only stamps lastPlayed on the stored song with the same
     * title and fileName, and does nothing when none matches.
     */
    public void setSong(final MediaEntity entity) {
        //save to history
        DataStore.open().executeTransaction(new DataStore.Transaction() {
            @Override
            public void execute(DataStore realm) {
                MediaEntity song = realm.where(MediaEntity.class).equalTo("title", entity.getTitle())
                        .equalTo("fileName", entity.getFileName()).findFirst();
                if (null != song) {
                    song.setLastPlayed(System.currentTimeMillis());
                }
            }
        });


    }

    public void updatePlayUi(MediaEntity entity, boolean playing) {
        this.currentEntity = entity;

        // isLove is true only when the entity's sourceType is in the bill with this fixed name; a
        // null entity skips the lookup.
        boolean isLove = entity == null ? false :
                PlayerManager.getInstance().isInBill(entity.getSourceType(), "\u6211\u559c\u6b22");
        Intent intent = new Intent("UPDATE_PLAY_UI");
        // The entity is cast to Parcelable because PlayerBus reads it back with
        // getParcelableExtra.
        intent.putExtra("data", (Parcelable) entity);
        intent.putExtra("isPlaying", playing);
        intent.putExtra("isLove", isLove);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    //add to or remove from a bill
    public void addToBill(MediaEntity entity, boolean add, String name) {
        List<MediaEntity> list = new ArrayList<>();
        list.add(entity);

        updateBill(list, add, name);
    }

    /**
     * All songs are handled in one transaction. Each is found by sourceType, added only if the
     * bill lacks it and removed only if present, and a missing bill is created only when adding.
     */
    public void updateBill(List<MediaEntity> songs, boolean add, String name) {
        DataStore realm = DataStore.open();
        realm.beginTransaction();
        for (MediaEntity entity : songs) {

            MediaEntity song = realm.where(MediaEntity.class).equalTo("sourceType", entity.getSourceType()).findFirst();
            PlaylistBill bill = realm.where(PlaylistBill.class).equalTo("name", name).findFirst();
            //if bill exist
            if (null != bill) {
                if (add && !bill.getSongs().contains(song)) {
                    bill.getSongs().add(song);
                } else if (!add && bill.getSongs().contains(song)) {
                    bill.getSongs().remove(song);
                }

            } else {
                //create if not exist

                if (add) {
                    bill = realm.createObject(PlaylistBill.class, name);
                    bill.getSongs().add(song);
                }
            }
            realm.insertOrUpdate(bill);

        }
        realm.commitTransaction();
        realm.close();
        // This is posted after the commit, so subscribers read the updated bills.
        RxBus.get().post("SERVICE_TO_ADDBILL", new PlaybackEvent());
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Returns false when no bill has this name or the song is not in it; the store is closed
     * before returning.
     */
    public boolean isInBill(int id, String name) {
        DataStore realm = DataStore.open();
        MediaEntity song = realm.where(MediaEntity.class).equalTo("sourceType", id).findFirst();
        PlaylistBill bill = realm.where(PlaylistBill.class).equalTo("name", name).findFirst();
        boolean love = false;
        if (null != bill && bill.getSongs().contains(song)) {
            love = true;
        }
        realm.close();
        return love;
    }

    public MediaEntity getSong() {
        return currentEntity;
    }

    public int getPosition() {
        return appContext.getPreferences().getInt("PLAY_CURRENT_POSTION", 0);
    }

    private PlayerManager(AppContext ctx) {
        appContext = ctx;
    }

    /**
     * Returns exactly the flag last passed to setPaused, false until then.
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * getPlayList hands out this same list, not a copy.
     */
    private ArrayList<MediaEntity> playList = new ArrayList<>();


    public ArrayList<MediaEntity> getPlayList() {
        return playList;
    }


    /**
     * Defaults to 1 when RepeatMode has not been stored.
     */
    public int getRepeatMode() {
        return appContext.getPreferences().getInt("RepeatMode", 1);
    }

    public void savePlayList() {
        ListCache.save(playList, "songsList");
    }

    /**
     * Appends the cached list to the current contents without clearing them first; a null load
     * leaves the list as it is.
     */
    public void restorePlayList() {
        List<MediaEntity> list = ListCache.load("songsList", MediaEntity.class);
        if (null != list) {
            playList.addAll(list);
        }
    }
}
