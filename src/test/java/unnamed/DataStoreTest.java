/*
 * Checks DataStore, MediaRepository and ChoiceSongAdapter against three songs that fill() writes
 * before each test, with lastPlayed values of 0, 500 and 900. The tests cover field queries and
 * sorting, and commits that survive a DataStore.init reopen while an uncommitted change does not.
 * They also cover detached copies, the removal of a deleted song from a bill, folder loading that
 * rejects a sibling folder sharing the same prefix, and adapter binding and clicks in a laid-out
 * RecyclerView. Repository loads answer through a callback, so await() polls the main looper until
 * the list fills.
 */
package unnamed;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.AlarmBean;
import com.jalsario.usicplayer.bean.MediaEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    /**
     * The artist goes into genre and the album into fileName, which is why the queries below
     * filter those fields by "Anna" and "City".
     */
    private static MediaEntity song(int id, String title, String artist, String album, String path, long lastPlayed) {
        MediaEntity song = new MediaEntity();
        song.setSourceType(id);
        song.setTitle(title);
        song.setGenre(artist);
        song.setFileName(album);
        song.setFilePath(path);
        song.setLastPlayed(lastPlayed);
        return song;
    }

    @Before
    public void fill() {
        DataStore store = DataStore.open();
        store.beginTransaction();
        store.insertOrUpdate(song(1, "Morning Light", "Anna", "First", "/music/anna/a.mp3", 0));
        store.insertOrUpdate(song(2, "River Road", "Anna", "First", "/music/anna/b.mp3", 500L));
        store.insertOrUpdate(song(3, "Night Train", "Tom", "City", "/music/ab/c.mp3", 900L));
        store.commitTransaction();
        // The store is closed after the commit, so each test must open its own and can only see
        // what was committed.
        store.close();
    }

    @Test
    public void queriesByEachStoredFieldName() {
        DataStore store = DataStore.open();
        assertEquals("River Road", store.where(MediaEntity.class).equalTo("sourceType", 2).findFirst().getTitle());
        assertEquals(2, store.where(MediaEntity.class).equalTo("genre", "Anna").findAll().size());
        assertEquals(1, store.where(MediaEntity.class).equalTo("fileName", "City").findAll().size());
        // a prefix match: "/music/a" also takes "/music/ab"
        assertEquals(3, store.where(MediaEntity.class).beginsWith("filePath", "/music/a").findAll().size());
        assertEquals(1, store.where(MediaEntity.class).contains("title", "Train").findAll().size());
        assertNull(store.where(MediaEntity.class).equalTo("title", "none").findFirst());
        // long field against int values, newest first, as the history tab asks it
        List<MediaEntity> recent = store.where(MediaEntity.class).notEqualTo("lastPlayed", -1)
                .notEqualTo("lastPlayed", 0).sort("lastPlayed", Sort.DESCENDING);
        // Only ids 2 and 3 have nonzero lastPlayed; sorting descending by 900 and then 500 puts id
        // 3 first, and id 1 with 0 is filtered out.
        assertEquals(Arrays.asList(3, 2), Arrays.asList(recent.get(0).getSourceType(), recent.get(1).getSourceType()));
        store.close();
    }

    @Test
    public void transactionSurvivesReopeningAndCopiesAreDetached() {
        PlayerBus.getInstance().ensureBill("mix");
        // The bare song carries only id 3. The title check further down shows that the stored row
        // kept "Night Train" rather than being overwritten with nulls.
        PlayerManager.getInstance().addToBill(song(3, null, null, null, null, 0), true, "mix");
        DataStore store = DataStore.open();
        store.beginTransaction();
        // The key 7 given here is found again through the field "hour", and the minute set inside
        // the transaction must survive the close and the re-init.
        AlarmBean alarm = store.createObject(AlarmBean.class, 7);
        alarm.setMinute(6);
        store.commitTransaction();
        store.close();

        DataStore.init(RuntimeEnvironment.getApplication());
        store = DataStore.open();
        assertEquals(6, store.where(AlarmBean.class).equalTo("hour", 7).findFirst().getMinute());
        PlaylistBill bill = store.where(PlaylistBill.class).equalTo("name", "mix").findFirst();
        MediaEntity stored = store.where(MediaEntity.class).equalTo("sourceType", 3).findFirst();
        // The bill's entry and the query result must be the same instance, not just equal rows.
        assertSame(stored, bill.getSongs().get(0));
        assertTrue(PlayerManager.getInstance().isInBill(3, "mix"));

        // The copy is detached, so renaming it leaves the stored title unchanged.
        MediaEntity copy = store.copyFromRealm(stored);
        copy.setTitle("changed");
        assertEquals("Night Train", store.where(MediaEntity.class).equalTo("sourceType", 3).findFirst().getTitle());

        store.beginTransaction();
        // Deleting the row inside a committed transaction must also drop it from the bill's song
        // list.
        stored.deleteFromStore();
        store.commitTransaction();
        assertEquals(0, store.where(PlaylistBill.class).equalTo("name", "mix").findFirst().getSongs().size());
    }

    @Test
    public void uncommittedTransactionIsNotWritten() {
        DataStore store = DataStore.open();
        store.beginTransaction();
        store.where(MediaEntity.class).equalTo("sourceType", 1).findFirst().setTitle("lost");
        // Closing with the transaction still open must discard the title change, which the re-init
        // and lookup confirm.
        store.close();
        DataStore.init(RuntimeEnvironment.getApplication());
        assertEquals("Morning Light", DataStore.open().where(MediaEntity.class).equalTo("sourceType", 1).findFirst().getTitle());
    }

    private static List<MediaEntity> await(List<MediaEntity> songs) {
        // Polls at most 20 times with a 50 ms sleep, about one second in all, idling the main
        // looper each time so that results posted there are delivered; an empty list can still
        // come back, and the caller's size check catches it.
        for (int i = 0; i < 20 && songs.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return songs;
    }

    @Test
    public void aFolderTakesItsOwnSongsAndNotASiblingsThatBeginsLikeIt() {
        DataStore store = DataStore.open();
        store.beginTransaction();
        store.insertOrUpdate(song(4, "Blue Hour", "Anna", "First", "/music/anna b/d.mp3", 0));
        store.commitTransaction();
        store.close();
        List<MediaEntity> songs = new ArrayList<>();
        // Unlike the raw beginsWith query, which would also take "/music/anna b", loading the
        // folder must return only a.mp3 and b.mp3.
        MediaRepository.getInstance().loadSongsByPath("/music/anna", songs::addAll);
        assertEquals(2, await(songs).size());
    }

    @Test
    public void adapterBindsRowsAndReportsTaps() {
        List<MediaEntity> songs = new ArrayList<>();
        MediaRepository.getInstance().loadAllSongs(songs::addAll);
        await(songs);
        FrameLayout parent = new FrameLayout(Robolectric.setupActivity(android.app.Activity.class));
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // A 400 by 2000 parent leaves room for all three rows to be laid out as children, which
        // the child count relies on.
        parent.addView(list, 400, 2000);
        ChoiceSongAdapter adapter = new ChoiceSongAdapter(songs);
        // A one-element array lets the lambda record the tapped position.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((adapterView, view, position, id) -> tapped[0] = position);
        list.setAdapter(adapter);
        list.measure(400, 2000);
        list.layout(0, 0, 400, 2000);
        assertEquals(3, list.getChildCount());
        TextView second = list.getChildAt(1).findViewById(R.id.song_name);
        assertEquals(songs.get(1).getTitle(), second.getText().toString());
        // Clicking the third laid-out row must report adapter position 2 to the item click
        // listener.
        list.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);
    }
}
