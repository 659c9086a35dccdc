/*
 * Drives PlayerService under Robolectric the way a user would, through PlayerBus calls, and checks
 * what the service reports back. setUp loads three songs from the media store provider and copies
 * them into DataStore. It then registers the test twice: as the PlaybackListener, whose updateUI
 * and updateDuration record the shown song, play state and progress, and as an RxBus subscriber
 * that counts reload events. Each bus call is followed by idle() or a timed idle, so the
 * main-looper work it posts has run before the recorded fields are asserted. Queue contents are
 * read from PlayerManager's playlist, and stored rows are read from DataStore by sourceType.
 */
package com.jalsario.usicplayer.service;

import android.os.Looper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.jalsario.usicplayer.TestAppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediastore.MediaStoreProvider;
import unnamed.DataStore;
import unnamed.EqualizerManager;
import unnamed.MediaQuery;
import unnamed.PlaybackEvent;
import unnamed.PlaybackListener;
import unnamed.PlayerBus;
import unnamed.PlayerManager;
import unnamed.PlaylistBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest implements PlaybackListener {

    private ServiceController<PlayerService> service;
    private List<MediaEntity> songs;
    private PlayerBus bus;
    private MediaEntity shown;
    private boolean playing;
    private int progress;
    private int total;
    private int reloads;

    @Before
    public void setUp() throws Exception {
        // The song rows, and their durations with the media player shadow, must be in place before
        // the query below reads them and before any song is played.
        MediaStoreProvider.install("stubs/media/songs.tsv");
        // Newest first: Morning Light, River Road, Night Train; the library stores them by id.
        songs = MediaQuery.queryMediaList(RuntimeEnvironment.getApplication(), null);
        // The songs are written in one transaction so that stored(i) and favourites() can later
        // find the rows that the service updates.
        DataStore store = DataStore.open();
        store.beginTransaction();
        for (MediaEntity song : songs) {
            store.insertOrUpdate(song);
        }
        store.commitTransaction();
        // The service controller comes from TestAppContext.SERVICES; tearDown destroys it, and the
        // first test swaps in a freshly built one halfway through.
        service = (ServiceController<PlayerService>) TestAppContext.SERVICES.get(PlayerService.class);
        bus = PlayerBus.getInstance();
        // Routes the service's updateUI and updateDuration calls into the fields below, which
        // every assertion reads.
        bus.register(this, this);
        // RxBus.get() hands out one shared bus, so tearDown must unregister; otherwise a later
        // test's events would also reach this finished instance.
        RxBus.get().register(this);
        // Drains whatever the service posted while starting, so each test begins from a settled
        // state.
        idle();
    }

    @After
    public void tearDown() {
        RxBus.get().unregister(this);
        bus.unregister(this);
        service.destroy();
    }

    @Override
    public void updateUI(MediaEntity song, boolean playing) {
        // shown and playing hold only the most recent report; assertPlaying and the title checks
        // compare against them.
        this.shown = song;
        this.playing = playing;
    }

    @Override
    public void updateDuration(int current, int total) {
        // progress and total are in milliseconds, and finishSong uses them to work out how long to
        // advance the clock.
        this.progress = current;
        this.total = total;
    }

    /**
     * The tag name is used exactly as it stands; the handler runs on the main thread, so it counts
     * an event only once the looper is idled.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("SERVICE_TO_DELTE")})
    public void reload(PlaybackEvent event) {
        reloads++;
    }

    @Test
    public void playsTheQueueAsAUserDrivesIt() {
        // With true the song starts at once, which assertPlaying checks; with false, at 109, it is
        // only queued after the current song.
        bus.addSongToNext(songs.get(0), true);
        idle();
        assertPlaying("Morning Light");
        // Advancing 2.5 s of clock lets the periodic duration reports run: at least 2000 ms of
        // progress against Morning Light's 180000 ms, which is three minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(progress >= 2000);
        assertEquals(180000, total);
        // Starting playback must stamp lastPlayed on the stored row, not just on the in-memory
        // song.
        assertTrue(stored(0).getLastPlayed() > 0);

        bus.addSongToNext(songs.get(1), false);
        idle();
        assertQueue("Morning Light", "River Road");
        bus.stickNext();
        idle();
        assertPlaying("River Road");
        bus.stickLast();
        idle();
        assertPlaying("Morning Light");

        // Pause and resume must keep the same song shown, only toggling playing.
        bus.pausePlayback();
        idle();
        assertFalse(playing);
        bus.resumePlayback();
        idle();
        assertPlaying("Morning Light");

        // A song that is not yet in the queue is appended at the end and played, as the queue
        // check after it shows.
        bus.playSong(songs.get(2));
        idle();
        assertPlaying("Night Train");
        assertQueue("Morning Light", "River Road", "Night Train");
        bus.loveSong(true);
        idle();
        assertTrue(favourites().contains(stored(2)));
        assertTrue(bus.isLoving());
        bus.loveSong(false);
        idle();
        assertFalse(favourites().contains(stored(2)));
        assertFalse(bus.isLoving());

        // Removing the playing last entry moves playback to the first entry, the same wrap-around
        // that the next test checks for stickNext.
        bus.deleteFromPlayList(songs.get(2));
        idle();
        assertPlaying("Morning Light");
        assertQueue("Morning Light", "River Road");

        // A new process: the queue is read back and the current song reported, not playing.
        service.destroy();
        // The playlist lives on in PlayerManager after destroy, so clearing it forces the new
        // service to rebuild the queue from storage, as a restarted process would.
        PlayerManager.getInstance().getPlayList().clear();
        service = Robolectric.buildService(PlayerService.class).create();
        // Registered again so that the new service's report of the restored song reaches updateUI.
        bus.register(this, this);
        idle();
        assertQueue("Morning Light", "River Road");
        assertEquals("Morning Light", shown.getTitle());
        assertFalse(playing);

        // After an empty queue, updateUI must be called with a null song, not left at the last
        // one.
        bus.clearList();
        idle();
        assertQueue();
        assertNull(shown);
        assertFalse(playing);
    }

    @Test
    public void nextAndPreviousGoRoundAtTheEnds() {
        // No idle between these calls; only the final state after stickNext is checked: stepping
        // past index 2, the last entry, wraps to Morning Light, and stepping back wraps to Night
        // Train.
        bus.addSongsToList(songs, 0);
        bus.stickIndex(2);
        bus.stickNext();
        idle();
        assertPlaying("Morning Light");
        bus.stickLast();
        idle();
        assertPlaying("Night Train");
    }

    @Test
    public void theRepeatModeDecidesWhatPlaysWhenASongEnds() {
        // Before any setRepeatMode call, finishing the last song wraps to the first. Mode 2
        // replays the same song. Mode 0 advances but stops at the end, leaving Night Train shown
        // and not playing.
        bus.addSongsToList(songs, 0);
        bus.stickIndex(2);
        idle();
        finishSong();
        assertPlaying("Morning Light");
        bus.setRepeatMode(2);
        idle();
        finishSong();
        assertPlaying("Morning Light");
        bus.setRepeatMode(0);
        idle();
        finishSong();
        assertPlaying("River Road");
        bus.stickIndex(2);
        idle();
        finishSong();
        assertFalse(playing);
        assertEquals("Night Train", shown.getTitle());
    }

    @Test
    public void deletingSongsBeforeTheCurrentKeepsItPlaying() {
        // The second call adds a copy of Morning Light at position 1. Deleting that song must
        // remove it from the queue and from DataStore while Night Train keeps playing, so the
        // current index has to shift down past the removed entries.
        bus.addSongsToList(songs, 0);
        bus.addSongsToList(songs.subList(0, 1), 1);
        bus.stickIndex(2);
        bus.deleteSong(songs.get(0));
        idle();
        assertQueue("River Road", "Night Train");
        assertPlaying("Night Train");
        assertNull(stored(0));
        assertNotNull(stored(1));
        // Exactly one event on the tag above is expected from a single deleteSong call.
        assertEquals(1, reloads);
        bus.stickNext();
        idle();
        assertPlaying("River Road");
    }

    private void finishSong() {
        // Advances past the remaining time plus a 1000 ms margin so that completion fires; for
        // example, total 180000 and progress 2000 give 179000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(total - progress + 1000));
    }

    private void assertPlaying(String title) {
        assertEquals(title, shown.getTitle());
        assertTrue(playing);
    }

    /**
     * Compares titles in order, so order and duplicates both count; with no arguments it asserts
     * an empty queue.
     */
    private void assertQueue(String... titles) {
        List<String> queue = new ArrayList<>();
        for (MediaEntity song : PlayerManager.getInstance().getPlayList()) {
            queue.add(song.getTitle());
        }
        assertEquals(Arrays.asList(titles), queue);
    }

    private MediaEntity stored(int index) {
        // Matches on sourceType, the id field, and gives null once the song has been deleted from
        // the store.
        return DataStore.open().where(MediaEntity.class).equalTo("sourceType", songs.get(index).getSourceType()).findFirst();
    }

    private List<MediaEntity> favourites() {
        // If no bill with this fixed name exists, findFirst gives null and getSongs throws
        // NullPointerException instead of returning an empty list.
        return DataStore.open().where(PlaylistBill.class).equalTo("name", "\u6211\u559c\u6b22").findFirst().getSongs();
    }

    private static void idle() {
        // Runs only the tasks that are already due, without advancing the clock; timed progress
        // needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
