/*
 * Loads alarms, playlists and songs for the UI, each loader running its query on the RxJava io
 * scheduler and delivering the result to a callback on the Android main thread. Most loaders open
 * a DataStore, query it, emit the copyFromRealm result, then close the store; scanMediaStore reads
 * the system MediaStore through a ContentResolver instead. The three grouping loaders add a map
 * step, still on the io thread, that collapses songs to one entry per key and records the group
 * size in sortOrder. Callers reach the loaders through the lazily created getInstance singleton;
 * no loader returns a value, and a null callback just drops the result.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jalsario.usicplayer.bean.AlarmBean;
import com.jalsario.usicplayer.bean.MediaEntity;

import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 媒体内容仓库类
 */
public class MediaRepository {

    /**
     * Private so instances come only from getInstance.
     */
    private MediaRepository() {
    }

    /**
     * Created on the first getInstance call and shared by every caller after that; the class has
     * no other field, so each loader works only from its arguments.
     */
    private static MediaRepository instance;

    /**
     * A static synchronized method locks on the class, so two threads making the first call at the
     * same time still end up with one instance.
     */
    public static synchronized MediaRepository getInstance() {
        if (instance == null) {
            synchronized (MediaRepository.class) {
                instance = new MediaRepository();
            }
        }
        return instance;
    }


    /**
     * 加载闹钟
     */
    public void loadAlarm(final int id, final AlarmCallback callback) {
        // Matches the stored hour field against id. findFirst returns the first match or null, and
        // a null is passed on to onAlarm as a value rather than raised as an error.
        Observable.create(new Observable.OnSubscribe<AlarmBean>() {
            @Override
            public void call(Subscriber<? super AlarmBean> subscriber) {
                // A store is opened per subscription and closed on the same io thread after
                // emitting; the other store-backed loaders repeat this open, query, copy, close
                // order.
                DataStore store = DataStore.open();
                AlarmBean alarmBean = store.where(AlarmBean.class).equalTo("hour", id).findFirst();
                // observeOn queues delivery to the main thread, so the callback can run after
                // store.close() below; the value handed on must stay readable once the store is
                // closed.
                subscriber.onNext(alarmBean == null ? null : store.copyFromRealm(alarmBean));
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlarmBean>() {
                    @Override
                    public void call(AlarmBean alarmBean) {
                        if (callback != null) {
                            callback.onAlarm(alarmBean);
                        }
                    }
                });
    }




    /**
     * 加载本地媒体文件
     */
    public void loadLocalMedia(final Context context, final MediaListCallback callback) {
        // Hands the whole query to MediaQuery.queryMediaList with a null second argument; unlike
        // the other loaders it opens no DataStore and needs only the Context.
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                subscriber.onNext(MediaQuery.queryMediaList(context, null));
                subscriber.onCompleted();
               }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }

    /**
     * 加载闹钟列表
     */
    public void loadAlarms(final AlarmListCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<AlarmBean>>() {
            @Override
            public void call(Subscriber<? super List<AlarmBean>> subscriber) {
                DataStore store = DataStore.open();
                // sort with only a field name orders ascending, so the callback gets the alarms
                // from the lowest hour value to the highest.
                RealmResults<AlarmBean> alarms = store.where(AlarmBean.class).findAll().sort("hour");
                subscriber.onNext(store.copyFromRealm(alarms));
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AlarmBean>>() {
                    @Override
                    public void call(List<AlarmBean> alarms) {
                        if (callback != null) {
                            callback.onAlarms(alarms);
                        }
                    }
                });
    }

    /**
     * 查询歌单
     */
    public void loadBills(final MusicFolderListCallback callback) {
        // Loads every PlaylistBill with no filter or sort; SongMenus builds its bill chooser from
        // this list, and a tapped row index picks from the same list.
        Observable.create(new Observable.OnSubscribe<List<PlaylistBill>>() {
            @Override
            public void call(Subscriber<? super List<PlaylistBill>> subscriber) {
                DataStore store = DataStore.open();
                RealmResults<PlaylistBill> bills = store.where(PlaylistBill.class).findAll();
                List<PlaylistBill> _bills = store.copyFromRealm(bills);
                subscriber.onNext(_bills);
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PlaylistBill>>() {
                    @Override
                    public void call(List<PlaylistBill> bills) {
                        if (callback != null) {
                            callback.onSuccess(bills);
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failing query ends here and onSuccess is not called; this is the only
                    // loader in the class that passes an error action to subscribe.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 查询所有歌曲
     */
    public void loadAllSongs(final MediaListCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                DataStore store = DataStore.open();
                // Every stored MediaEntity with no filter or sort; the grouping loaders below read
                // the same full set before collapsing it.
                RealmResults<MediaEntity> entities = store.where(MediaEntity.class).findAll();
                List<MediaEntity> mediaEntities = store.copyFromRealm(entities);
                subscriber.onNext(mediaEntities);
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }


    /**
     * 加载随机歌曲
     */
    public void loadRandomSong(final MediaEntityCallback callback) {
        Observable.create(new Observable.OnSubscribe<MediaEntity>() {
            @Override
            public void call(Subscriber<? super MediaEntity> subscriber) {
                DataStore store = DataStore.open();
                RealmResults<MediaEntity> entities = store.where(MediaEntity.class).findAll();
                List<MediaEntity> mediaEntities = store.copyFromRealm(entities);
                MediaEntity entity = null;
                try {
                    // The index is the floor of random times size, always within 0 to size-1
                    // because Math.random stays below 1: with 5 songs, 0.97 gives 4.85, cast to 4.
                    // With no songs, get(0) throws, the catch leaves entity null, and the callback
                    // receives null.
                    entity = mediaEntities.get((int)(Math.random() * mediaEntities.size()));
                    Thread.sleep(3000);
                } catch (Exception e){

                }
                subscriber.onNext(entity);
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MediaEntity>() {
                    @Override
                    public void call(MediaEntity entity) {
                        if (callback != null) {
                            callback.onResult(entity);
                        }
                    }
                });
    }

    /**
     * 查询专辑歌曲类
     */
    public void loadSongsByAlbum(final String albumName, final MediaListCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                DataStore store = DataStore.open();
                // Album matching compares albumName for equality with the fileName field, the same
                // field loadSongsGroupedByAlbum uses as its group key, so a key taken from that
                // grouping selects its songs.
                RealmResults<MediaEntity> albums = store.where(MediaEntity.class).equalTo("fileName", albumName).findAll();
                subscriber.onNext(store.copyFromRealm(albums));
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }


    /**
     * 扫描媒体库中的音乐
     */
    public void scanMediaStore(final Context context, final MediaListCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                // Created before the query, so a cursor with no rows still emits an empty list
                // rather than null.
                List<MediaEntity> mediaEntities = new ArrayList<>();
                ContentResolver resolver = context.getContentResolver();
                // Queries the shared storage audio volume, newest first by DATE_ADDED. The results
                // are built in memory and never written to the store.
                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Audio.Media._ID,  // 0
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DATA
                }, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
                if (cursor.getCount() <= 0) {
                }
                // Columns are looked up by name through getColumnIndex, so their order in the
                // projection above does not matter.
                while (cursor.moveToNext()) {
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    MediaEntity entity = new MediaEntity();
                    entity.setTitle(title);
                    entity.setFilePath(data);
                    // genre is the field this class treats as the artist: loadSongsByArtist
                    // filters on it, and the pinyin grouping keys on getGenre.
                    entity.setGenre(artist);
                    mediaEntities.add(entity);
                }
                // Closed once every row has been copied into an entity, so the cursor is released
                // before the list is delivered.
                cursor.close();
                subscriber.onNext(mediaEntities);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }


    /**
     * 加载按专辑分组的歌曲列表
     */
    public void loadSongsGroupedByAlbum(final MediaListCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                DataStore store = DataStore.open();
                RealmResults<MediaEntity> entities = store.where(MediaEntity.class).findAll();
                subscriber.onNext(store.copyFromRealm(entities));
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<MediaEntity>, List<MediaEntity>>() {
                    @Override
                    public List<MediaEntity> call(List<MediaEntity> mediaEntities) {
                        // The map step sits after subscribeOn and before observeOn, so the
                        // grouping also runs on the io thread and stays off the main thread.
                        List<MediaEntity> _mediaEntities = new ArrayList<>();
                        Map<String, MediaEntity> tempMap = new HashMap<>();
                        // Each song replaces the previous entry for its fileName and takes that
                        // entry's sortOrder plus one. After the loop the map holds the last song
                        // of each group, with sortOrder equal to the group size: songs A, B and C
                        // sharing a name get 1, 2 and 3, and only C, with 3, survives.
                        for (MediaEntity entity : mediaEntities) {
                            // HashMap accepts a null key, so all songs with a null fileName form
                            // one group together.
                            String fileName = entity.getFileName();

                            if (!tempMap.containsKey(fileName)) {
                                // Overwrites the entity's own sortOrder for this result; whatever
                                // the store held in that field is not kept in the delivered list.
                                entity.setSortOrder(1);
                                tempMap.put(fileName, entity);
                            } else {
                                entity.setSortOrder(tempMap.get(fileName).getSortOrder() + 1);
                                tempMap.put(fileName, entity);
                            }
                        }

                        // HashMap iteration order is unspecified, so groups come out in no
                        // particular order and not in store order.
                        for (Map.Entry<String, MediaEntity> entry : tempMap.entrySet()) {
                            _mediaEntities.add(entry.getValue());
                        }
                        return _mediaEntities;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }

    /**
     * 按演唱者查询歌曲
     */
    public void loadSongsByArtist(final String artist, final MediaListCallback callback){
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                DataStore store = DataStore.open();
                // Exact, case-sensitive equality on genre, the field scanMediaStore fills with the
                // artist.
                RealmResults<MediaEntity> entityRealmResults = store.where(MediaEntity.class).equalTo("genre", artist).findAll();
                subscriber.onNext(store.copyFromRealm(entityRealmResults));
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null){
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }



    /**
     * 加载按目录分组的歌曲列表
     */
    public void loadSongsGroupedByFolder(final MediaListCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                DataStore store = DataStore.open();
                RealmResults<MediaEntity> entities = store.where(MediaEntity.class).findAll();
                subscriber.onNext(store.copyFromRealm(entities));
                store.close();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .map(new Func1<List<MediaEntity>, List<MediaEntity>>() {
                    @Override
                    public List<MediaEntity> call(List<MediaEntity> mediaEntities) {
                        List<MediaEntity> _mediaEntities = new ArrayList<>();
                        Map<String, MediaEntity> tempMap = new HashMap<>();
                        for (MediaEntity entity : mediaEntities) {
                            // Groups by parent directory: "/music/a/x.mp3" yields "/music/a".
                            // getParent leaves off the trailing separator, which loadSongsByPath
                            // adds back before its prefix match, and returns null for a bare file
                            // name, which then becomes the HashMap's null key.
                            String folder = new File(entity.getFilePath()).getParent();

                            if (!tempMap.containsKey(folder)) {
                                entity.setSortOrder(1);
                                tempMap.put(folder, entity);
                            } else {
                                // Same counting as the album grouping: the entry kept for each
                                // folder is the last song seen, and its sortOrder is the number of
                                // songs in that folder.
                                entity.setSortOrder(tempMap.get(folder).getSortOrder() + 1);
                                tempMap.put(folder, entity);
                            }
                        }
                        for (Map.Entry<String, MediaEntity> entry : tempMap.entrySet()) {
                            _mediaEntities.add(entry.getValue());
                        }
                        return _mediaEntities;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }


    /**
     * 加载指定目录中的歌曲
     */
    public void loadSongsByPath(final String folder, final MediaListCallback callback) {
        // Returns songs whose filePath starts with folder plus the platform separator. folder must
        // not end with a separator: "/music/a/" would become "/music/a//" and match only paths
        // that contain a doubled separator.
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                DataStore store = DataStore.open();
                // Prefix match on "path" with its separator. Subfolders are included, but not
                // sibling folders sharing the prefix: "/music/a" does not match "/music/ab/x.mp3".
                RealmResults<MediaEntity> entities = store.where(MediaEntity.class).beginsWith("filePath", folder + File.separator).findAll();
                subscriber.onNext(store.copyFromRealm(entities));
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }



    /**
     * 按演唱者拼音排序并分组加载歌曲
     */
    public void loadSongsGroupedByArtistPinyin(final MediaListCallback callback) {
        // Rows are read sorted by the artist sort key, but the result comes from HashMap iteration, so that
        // sort order does not carry into the output.
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                DataStore store = DataStore.open();
                // Ascending by artistSortKey. The pre-sort only decides which song in each group
                // comes last and is therefore the one the map step keeps.
                RealmResults<MediaEntity> entities = store.where(MediaEntity.class).findAll().sort("artistSortKey");
                subscriber.onNext(store.copyFromRealm(entities));
                store.close();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .map(new Func1<List<MediaEntity>, List<MediaEntity>>() {
                    @Override
                    public List<MediaEntity> call(List<MediaEntity> mediaEntities) {
                        List<MediaEntity> _mediaEntities = new ArrayList<MediaEntity>();
                        Map<String, MediaEntity> tempMap = new HashMap<>();
                        for (MediaEntity entity : mediaEntities) {
                            // Despite the variable's name, the group key here is getGenre, the
                            // artist value.
                            String folder = entity.getGenre();

                            if (!tempMap.containsKey(folder)) {
                                entity.setSortOrder(1);
                                tempMap.put(folder, entity);
                            } else {
                                // Counting as in the other groupings: the entry kept for each
                                // artist ends with sortOrder equal to that artist's number of
                                // songs.
                                entity.setSortOrder(tempMap.get(folder).getSortOrder() + 1);
                                tempMap.put(folder, entity);
                            }
                        }

                        for (Map.Entry<String, MediaEntity> entry : tempMap.entrySet()) {
                            _mediaEntities.add(entry.getValue());
                        }
                        return _mediaEntities;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }


    /**
     * 加载音乐歌单中的歌曲
     */
    public void loadSongsByBill(final String billName, final MediaListCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                DataStore store = DataStore.open();
                // Exact match on "billName", as when deleting a bill.
                PlaylistBill bill = store.where(PlaylistBill.class).equalTo("name", billName).findFirst();
                // Emits the bill's own song list instead of a MediaEntity query, so the callback
                // gets the songs as the bill holds them, with no filter or sort added here.
                subscriber.onNext(store.copyFromRealm(bill.getSongs()));
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }

    //加载最近播放的歌曲
    public void loadRecentSongs(final MediaListCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                DataStore store = DataStore.open();
                // Songs with lastPlayed equal to -1 or 0 are left out. The rest come back with the
                // largest lastPlayed first: values 300, 120 and 500 are delivered as 500, 300,
                // 120.
                RealmResults<MediaEntity> mediaEntities = store.where(MediaEntity.class).notEqualTo("lastPlayed", -1).notEqualTo("lastPlayed", 0).sort("lastPlayed", Sort.DESCENDING);
                subscriber.onNext(store.copyFromRealm(mediaEntities));
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }

    //按照歌曲标题查询歌曲
    public void loadSongsByTitle(final String title, final MediaListCallback callback){
        Observable.create(new Observable.OnSubscribe<List<MediaEntity>>() {
            @Override
            public void call(Subscriber<? super List<MediaEntity>> subscriber) {
                DataStore store = DataStore.open();
                // Substring match on title, case-sensitive by default: "love" finds "Lovely love"
                // but not "Love Me".
                RealmResults<MediaEntity> mediaEntityResults = store.where(MediaEntity.class).contains("title", title).findAll();
                subscriber.onNext(store.copyFromRealm(mediaEntityResults));
                store.close();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaEntity>>() {
                    @Override
                    public void call(List<MediaEntity> mediaEntities) {
                        if (callback != null) {
                            callback.onSuccess(mediaEntities);
                        }
                    }
                });
    }
}
