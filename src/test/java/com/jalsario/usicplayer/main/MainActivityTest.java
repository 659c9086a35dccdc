/*
 * Robolectric tests of the main screen's tabbed pager, each run over the songs listed in
 * stubs/media/songs.tsv. Each test starts from launch, which builds MainActivity and waits with
 * settle. Tests then switch tabs with tab, reach list rows with row, and tap popup-menu entries
 * with clickInPopup. Playlists and the play list are changed through the UI or PlayerBus and
 * checked through adapter counts and row views. A settle must follow each step that loads data or
 * posts work, because the views the helpers read are filled only afterwards.
 */
package com.jalsario.usicplayer.main;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalsario.usicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import mediastore.MediaStoreProvider;
import unnamed.LockServiceHelper;
import unnamed.MainPagerAdapter;
import unnamed.PlayerBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        MediaStoreProvider.install("stubs/media/songs.tsv");
        launch();
    }

    /**
     * This replaces the activity field, so a test can call it again to check what survives a new
     * screen.
     */
    private void launch() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /**
     * Fifteen rounds of a real 40 ms sleep and 20 ms of looper time, about 600 ms real and 300 ms
     * simulated, so work on other threads can post back and delayed main-thread tasks can run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The fragment's list is found through the pager adapter after selecting and settling, so
     * index is the tab's place in the pager; for example, 2 is the Songs tab, as the first test
     * checks.
     */
    private RecyclerView tab(int index) throws InterruptedException {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        pager.setCurrentItem(index);
        settle();
        return (RecyclerView) ((MainPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Passing id 0 returns the whole row, for clicking the row itself. The position must belong to
     * a row that is laid out, or there is no view holder to read.
     */
    private static View row(RecyclerView list, int position, int id) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * This acts on the most recently shown popup, so the menu must be the last popup opened.
     */
    private static void clickInPopup(int id) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        settle();
    }

    @Test
    public void theDeviceSongsFillTheTabs() throws Exception {
        assertEquals("Songs", ((ViewPager) activity.findViewById(R.id.main_pager)).getAdapter().getPageTitle(2));
        // Counts from the sample songs: tabs 4 and 3 list two entries each, and the Songs tab
        // lists all three.
        assertEquals(2, tab(4).getAdapter().getItemCount());
        assertEquals(2, tab(3).getAdapter().getItemCount());
        assertEquals(3, tab(2).getAdapter().getItemCount());
    }

    /**
     * Opens the first song's action menu, chooses add, then taps the playlist at position in the
     * list of the next popup; the settle before the tap lets that list fill.
     */
    private void addFirstSongToPlaylist(int position) throws InterruptedException {
        row(tab(2), 0, R.id.image_button_action).performClick();
        clickInPopup(R.id.menu_add);
        RecyclerView bills = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bill_list);
        settle();
        row(bills, position, 0).performClick();
        settle();
    }

    @Test
    public void addingASongToTheFavouritesCountsIt() throws Exception {
        addFirstSongToPlaylist(0);
        // Tab 1 lists the playlists, and row 0's info text counts its songs, so one added song
        // reads "1".
        assertEquals("1", ((TextView) row(tab(1), 0, R.id.text_view_info)).getText().toString());
    }

    @Test
    public void deletingAPlaylistFromItsMenuRemovesIt() throws Exception {
        RecyclerView bills = tab(1);
        // A fresh start has exactly one playlist row, and its action menu's delete leaves none.
        assertEquals(1, bills.getAdapter().getItemCount());
        row(bills, 0, R.id.image_button_action).performClick();
        settle();
        clickInPopup(R.id.menu_delete);
        assertEquals(0, bills.getAdapter().getItemCount());
    }

    @Test
    public void aPlaylistMenuQueuesItsOwnSongsWhenAnotherNameBeginsWithIt() throws Exception {
        // One new name begins with the other. The song goes into the playlist at row 2, and
        // queueing that row must put exactly its one song in the play list, not songs matched by
        // the other name.
        PlayerBus.getInstance().ensureBill("Road trip");
        PlayerBus.getInstance().ensureBill("Road");
        addFirstSongToPlaylist(2);
        row(tab(1), 2, R.id.image_button_action).performClick();
        settle();
        clickInPopup(R.id.menu_queue);
        assertEquals(1, PlayerBus.getInstance().getPlayList().size());
    }

    @Test
    public void pickingTwoOfThreePlaylistsDeletesThem() throws Exception {
        PlayerBus.getInstance().ensureBill("Road");
        PlayerBus.getInstance().ensureBill("Night");
        RecyclerView bills = tab(1);
        View fragment = (View) bills.getParent();
        fragment.findViewById(R.id.bill_edit).performClick();
        settle();
        // The delete bar follows the selection: select all shows it, select none hides it, picking
        // two rows shows it again, and deleting them leaves one of the three rows and hides it.
        View bar = fragment.findViewById(R.id.bill_delete_bar);
        fragment.findViewById(R.id.bill_select_all).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        fragment.findViewById(R.id.bill_select_none).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        settle();
        row(bills, 0, 0).performClick();
        settle();
        row(bills, 1, 0).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        fragment.findViewById(R.id.bill_delete).performClick();
        settle();
        assertEquals(1, bills.getAdapter().getItemCount());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aTappedSongPlaysShowsInTheBarAndStaysInTheHistory() throws Exception {
        // The history tab starts empty; tapping Songs row 1 plays that song, adds one history
        // entry and marks the row as playing.
        assertEquals(0, tab(0).getAdapter().getItemCount());
        row(tab(2), 1, 0).performClick();
        settle();
        assertEquals("River Road", ((TextView) activity.findViewById(R.id.now_playing_title)).getText().toString());
        activity.findViewById(R.id.now_playing_bar).performClick();
        // Tapping the now-playing bar must start the play screen.
        assertEquals(PlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, row(tab(2), 1, R.id.anim_playing).getVisibility());
        assertEquals(1, tab(0).getAdapter().getItemCount());
        // A new activity must still show the single history entry, so history persists beyond one
        // screen instance.
        launch();
        assertEquals(1, tab(0).getAdapter().getItemCount());
    }

    @Test
    public void aSongDeletedFromItsMenuLeavesTheTabs() throws Exception {
        row(tab(2), 2, R.id.image_button_action).performClick();
        clickInPopup(R.id.menu_delete);
        // Deleting Songs row 2 drops that tab from three entries to two and tab 3 from two to one.
        assertEquals(2, tab(2).getAdapter().getItemCount());
        assertEquals(1, tab(3).getAdapter().getItemCount());
    }

    @Test
    public void theMenuOpensAScreenAndSwitchesTheLockAndTheLanguage() throws Exception {
        ShadowActivity screen = shadowOf(activity);
        screen.clickMenuItem(R.id.menu_equalizer);
        assertEquals(EqualizerActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        screen.clickMenuItem(R.id.menu_lock);
        // The lock item toggles the setting, which reads disabled after one click here.
        assertFalse(LockServiceHelper.isLockEnabled(activity));
        screen.clickMenuItem(R.id.menu_language_chinese);
        settle();
        // Choosing Chinese changes the Songs tab title to the escaped text, and choosing the
        // device language brings back "Songs"; each switch needs a settle before the resources are
        // read.
        assertEquals("\u6b4c\u66f2", activity.getResources().getStringArray(R.array.main_tab_titles)[2]);
        screen.clickMenuItem(R.id.menu_language_device);
        settle();
        assertEquals("Songs", activity.getResources().getStringArray(R.array.main_tab_titles)[2]);
    }
}
