/*
 * Robolectric tests of the play screen. Playback state is fed through PlayerManager (updatePlayUi,
 * sendDuration), the main looper is run, and the screen's texts, seek bar and background are
 * checked. Button taps and queue-popup actions become RxBus posts, and Posts records them in
 * order. Posts is registered before each test and unregistered after it. The queue tests fill
 * PlayerManager's play list before building the activity, so the popup lists those songs.
 */
package com.jalsario.usicplayer.main;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import mediastore.MediaStoreProvider;
import java.util.Arrays;
import java.util.List;

import unnamed.PlaybackEvent;
import unnamed.PlayerManager;
import unnamed.ThemeBackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /** Records the requests posted on RxBus, one "TAG position active [title]" line each. */
    public static class Posts {
        /**
         * The lines are kept in posting order and are public so other test classes can assert on
         * them.
         */
        public final List<String> seen = new ArrayList<>();

        private void add(String tag, PlaybackEvent e) {
            // For example, a post tagged PLAY_BEAN_SONG with position 0, not active, carrying
            // Night Train becomes "PLAY_BEAN_SONG 0 false Night Train"; the title part is left off
            // when the event has no song.
            seen.add(tag + " " + e.getPosition() + " " + e.isActive() + (e.getSong() == null ? "" : " " + e.getSong().getTitle()));
        }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("PLAY_ACTION")})
        public void play(PlaybackEvent e) { add("PLAY_ACTION", e); }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("STICK_INDEX_SONGS")})
        public void stick(PlaybackEvent e) { add("STICK_INDEX_SONGS", e); }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("SET_REPEAT_MODE")})
        public void repeat(PlaybackEvent e) { add("SET_REPEAT_MODE", e); }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("LOVE_SONG")})
        public void love(PlaybackEvent e) { add("LOVE_SONG", e); }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("SET_CUR_PLAY_POSTION")})
        public void seek(PlaybackEvent e) { add("SET_CUR_PLAY_POSTION", e); }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("DELETE_SONGS_FROM_PLAY_LIST")})
        public void remove(PlaybackEvent e) { add("DELETE_SONGS_FROM_PLAY_LIST", e); }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("CLEAR_LIST")})
        public void clear(PlaybackEvent e) { add("CLEAR_LIST", e); }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("PLAY_BEAN_SONG")})
        public void playSong(PlaybackEvent e) { add("PLAY_BEAN_SONG", e); }
    }

    /** The files of the sample songs, which the media store stand-in makes playable. */
    private static final String[] PATHS = {"/sdcard/Music/anna/morning_light.mp3",
            "/sdcard/Music/anna/river_road.mp3", "/sdcard/Download/night_train.mp3"};

    /**
     * id must be 1 to 3 because it picks PATHS[id - 1]; any other id throws
     * ArrayIndexOutOfBoundsException. The artist goes into the genre field, and the first test
     * shows the play screen's artist line displaying that value.
     */
    public static MediaEntity song(int id, String title, String artist) {
        MediaEntity song = new MediaEntity();
        song.setSourceType(id);
        song.setTitle(title);
        song.setGenre(artist);
        song.setFilePath(PATHS[id - 1]);
        return song;
    }

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty Posts and fresh
     * songs.
     */
    private final Posts posts = new Posts();
    private final MediaEntity first = song(1, "Morning Light", "Anna");
    private final MediaEntity second = song(2, "River Road", "Tom");
    private final MediaEntity third = song(3, "Night Train", "Tom");

    @Before
    public void register() throws Exception {
        // The song list is installed before any activity is built, so the screens start with those
        // songs.
        MediaStoreProvider.install("stubs/media/songs.tsv");
        RxBus.get().register(posts);
    }

    @After
    public void unregister() {
        RxBus.get().unregister(posts);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void followsTheServiceReportsAndPostsEachButtonsRequest() {
        // Theme 3 is stored before the screen is built, so its background must come from
        // themeBgIds[3].
        ThemeBackgrounds.setThemeBgId(RuntimeEnvironment.getApplication(), 3);
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class).setup();
        View root = controller.get().findViewById(R.id.play_root);
        // First is reported as playing, then position 30000 of 180000, so the seek bar's max is
        // 180000, its progress is 30000, and the button reads Pause.
        PlayerManager.getInstance().updatePlayUi(first, true);
        PlayerManager.getInstance().sendDuration(30000, 180000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Morning Light Anna Morning Light Pause", text(root, R.id.play_title) + " " + text(root, R.id.play_artist)
                + " " + text(root, R.id.play_album_title) + " " + text(root, R.id.play_pause));
        SeekBar seekBar = (SeekBar) root.findViewById(R.id.play_seekbar);
        assertEquals(Arrays.asList(180000, 30000), Arrays.asList(seekBar.getMax(), seekBar.getProgress()));
        // the failed interstitial falls back to the other network
        assertFalse(ShadowLog.getLogsForTag("AdMob_Interstitial").isEmpty());
        assertEquals(ThemeBackgrounds.themeBgIds[3], shadowOf(root.getBackground()).getCreatedFromResId());

        // The repeat button moves through three modes, so the expected post is the current mode
        // plus one, wrapped at 3; for example, 2 gives 0.
        int mode = (PlayerManager.getInstance().getRepeatMode() + 1) % 3;
        // The click order fixes the post order: pause gives PLAY_ACTION 0, next and previous give
        // STICK_INDEX_SONGS -1 and -2, then repeat, then love gives LOVE_SONG 0 true.
        for (int id : new int[]{R.id.play_pause, R.id.play_next, R.id.play_previous, R.id.play_repeat, R.id.play_love}) {
            root.findViewById(id).performClick();
        }
        seekBar.setProgress(60000);
        // Only the end of a touch posts a seek, carrying the bar's progress, 60000, as its
        // position.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Reporting second as not playing adds no post, but the title changes and the button
        // switches to Play.
        PlayerManager.getInstance().updatePlayUi(second, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("PLAY_ACTION 0 false", "STICK_INDEX_SONGS -1 false", "STICK_INDEX_SONGS -2 false",
                "SET_REPEAT_MODE " + mode + " false", "LOVE_SONG 0 true", "SET_CUR_PLAY_POSTION 60000 false"), posts.seen);
        assertEquals("River Road River Road Play", text(root, R.id.play_title) + " " + text(root, R.id.play_album_title)
                + " " + text(root, R.id.play_pause));

        // the theme chosen meanwhile shows when the screen comes back
        ThemeBackgrounds.setThemeBgId(RuntimeEnvironment.getApplication(), 5);
        // Pausing and resuming re-applies the stored theme, so the background changes to theme 5.
        controller.pause().resume();
        assertEquals(ThemeBackgrounds.themeBgIds[5], shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void queuePopupRemovesARowPlaysTheTappedOneAndClears() {
        List<MediaEntity> queue = PlayerManager.getInstance().getPlayList();
        // PlayerManager's play list outlives a single test, so it is cleared before the three
        // songs are added.
        queue.clear();
        queue.addAll(Arrays.asList(first, second, third));
        View root = Robolectric.buildActivity(PlayActivity.class).setup().get().findViewById(R.id.play_root);
        PlayerManager.getInstance().updatePlayUi(second, true);
        shadowOf(Looper.getMainLooper()).idle();

        root.findViewById(R.id.play_queue).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.play_list);
        // removing the current song's row: the service is told it was the current one
        list.getAdapter().getView(1, null, list).findViewById(R.id.close).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Night Train", ((MediaEntity) list.getAdapter().getItem(1)).getTitle());
        // Tapping the new row 1, Night Train, closes the popup and posts STICK_INDEX_SONGS 1.
        list.performItemClick(null, 1, 1);
        assertFalse(popup.isShowing());

        root.findViewById(R.id.play_queue).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clearing closes the popup and posts CLEAR_LIST 0 false.
        popup.getContentView().findViewById(R.id.clear_play_list).performClick();
        assertFalse(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("DELETE_SONGS_FROM_PLAY_LIST 0 true River Road", "STICK_INDEX_SONGS 1 false",
                "CLEAR_LIST 0 false"), posts.seen);
    }

    @Test
    public void aTappedQueueRowPlaysItsOwnEntryPastAHiddenOne() {
        List<MediaEntity> queue = PlayerManager.getInstance().getPlayList();
        queue.clear();
        // With status 2, first is left out of the popup, so three queued songs give two rows.
        // Tapping row 1, which is third, must post its index in the full play list, 2, not the row
        // index.
        first.status(2);
        queue.addAll(Arrays.asList(first, second, third));
        View root = Robolectric.buildActivity(PlayActivity.class).setup().get().findViewById(R.id.play_root);
        root.findViewById(R.id.play_queue).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.play_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("STICK_INDEX_SONGS 2 false"), posts.seen);
    }
}
