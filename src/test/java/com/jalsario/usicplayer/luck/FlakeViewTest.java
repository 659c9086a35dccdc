/*
 * Robolectric tests for the falling-flake view and for the lucky-pick popup that the play screen
 * opens. The first test drives a FlakeView directly: it lays the view out, then moves the main
 * looper's clock forward with idle so the view's frame updates run. The other two tests open the
 * popup with pick, which waits until the pick has finished and the flake view is no longer
 * visible, and then check the popup's buttons. The song test writes one library row through
 * DataStore and records RxBus posts with PlayActivityTest.Posts.
 */
package com.jalsario.usicplayer.luck;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.main.PlayActivity;
import com.jalsario.usicplayer.main.PlayActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import mediastore.MediaStoreProvider;

import unnamed.DataStore;
import unnamed.Flake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlakeViewTest {

    /**
     * Runs every main-looper task that falls due within the given time, so the view's posted frame
     * updates behave as if that much time had passed.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void flakesFallAndTurnWhileRunningRestartAtTheTopAndStayStillAfterPause() {
        FlakeView view = new FlakeView(RuntimeEnvironment.getApplication());
        // The view is given a 300 by 200 area before the test reads view.flakes, so the flakes
        // exist once layout has run.
        view.layout(0, 0, 300, 200);
        Flake flake = view.flakes.get(0);
        float y = flake.y, rotation = flake.rotation;
        view.resume();
        idle(100);
        assertTrue(flake.y > y);
        assertNotEquals(rotation, flake.rotation, 0f);
        // Placing the flake on the bottom edge (height 200) checks wrap-around: after another 100
        // ms it must be back in the top half.
        flake.y = 200;
        idle(100);
        assertTrue(flake.y < 100);
        // After pause, 500 ms on the clock must leave y unchanged, which shows that pausing stops
        // the frame updates.
        view.pause();
        y = flake.y;
        idle(500);
        assertEquals(y, flake.y, 0f);
    }

    /**
     * flakes is a one-slot out parameter, so the caller gets the FlakeView while the popup is the
     * return value. The loop polls up to 100 times, about 5 seconds of real time, with a real 50
     * ms sleep each round so the pick's work can post back to the main looper, and then runs those
     * posts. It stops as soon as the view is not VISIBLE.
     */
    private static PopupWindow pick(View root, FlakeView[] flakes) throws InterruptedException {
        root.findViewById(R.id.play_lucky).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        flakes[0] = (FlakeView) ((ViewGroup) popup.getContentView().findViewById(R.id.container)).getChildAt(0);
        for (int i = 0; i < 100 && flakes[0].getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return popup;
    }

    @Test
    public void luckyPickWithAnEmptyLibraryStopsTheFlakesAndTryOpensANewPick() throws Exception {
        View root = Robolectric.buildActivity(PlayActivity.class).setup().get().findViewById(R.id.play_root);
        FlakeView[] flakes = new FlakeView[1];
        PopupWindow popup = pick(root, flakes);
        // When the library is empty, the pick must end with the view INVISIBLE rather than GONE,
        // and its flakes must stay still once it is laid out.
        assertEquals(View.INVISIBLE, flakes[0].getVisibility());
        flakes[0].layout(0, 0, 300, 200);
        float y = flakes[0].flakes.get(0).y;
        idle(500);
        assertEquals(y, flakes[0].flakes.get(0).y, 0f);

        // Try must close this popup and open a fresh one, so the latest popup is a different
        // object.
        popup.getContentView().findViewById(R.id.music_balloon_try).performClick();
        assertFalse(popup.isShowing());
        assertNotSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void luckyPickShowsALibrarySongWhosePlayButtonPlaysIt() throws Exception {
        // The inserted row uses id 3, so it gets the third sample path. It is committed and the
        // store is closed before the activity opens, so the pick can find it.
        MediaStoreProvider.install("stubs/media/songs.tsv");
        DataStore store = DataStore.open();
        store.beginTransaction();
        store.insertOrUpdate(PlayActivityTest.song(3, "Night Train", "Tom"));
        store.commitTransaction();
        store.close();
        PlayActivityTest.Posts posts = new PlayActivityTest.Posts();
        // Posts is registered before the screen is built and unregistered only after the idle, so
        // the play request is delivered and recorded first.
        RxBus.get().register(posts);
        View root = Robolectric.buildActivity(PlayActivity.class).setup().get().findViewById(R.id.play_root);
        PopupWindow popup = pick(root, new FlakeView[1]);
        assertEquals("Night Train", ((TextView) popup.getContentView().findViewById(R.id.music_balloon_name)).getText());
        popup.getContentView().findViewById(R.id.music_balloon_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RxBus.get().unregister(posts);
        assertFalse(popup.isShowing());
        // Play closes the popup and posts exactly one PLAY_BEAN_SONG with position 0, active false
        // and the picked title.
        assertEquals(Collections.singletonList("PLAY_BEAN_SONG 0 false Night Train"), posts.seen);
    }
}
