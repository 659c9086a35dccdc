/*
 * Robolectric tests of the equalizer, theme and language screens, the lock-service switch, the
 * screen-off handling of LockService and the swipe-back gesture. Choices are made by clicking
 * rows, sending touches or sending broadcasts. They are read back from EqualizerManager,
 * ThemeBackgrounds, LanguageUtils and LockServiceHelper, or by building a screen again and
 * checking that the stored choice is highlighted. The screen-off test takes its running
 * LockService controller from TestAppContext.SERVICES.
 */
package com.jalsario.usicplayer.main;

import android.app.Application;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.TestAppContext;
import com.jalsario.usicplayer.library.swipeback.HonorSwipeBackLayout;
import com.jalsario.usicplayer.service.LockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import unnamed.EqualizerManager;
import unnamed.LanguageUtils;
import unnamed.LockServiceHelper;
import unnamed.ThemeBackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndLockScreenTest {

    private static View row(RecyclerView list, int position) {
        // Only rows that are laid out have a view holder, which is why the screens are made
        // visible first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int createdFrom(View view) {
        // Gives the resource id the background was inflated from, which tells selected row
        // backgrounds from unselected ones.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void rockAndLargeHallAreAppliedAndStayHighlighted() {
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().visible().get();
        RecyclerView presets = (RecyclerView) activity.findViewById(R.id.eq_preset_list);
        // Before it is clicked, row 3 is checked for its expected label, given as an escaped
        // string.
        assertEquals("\u6447\u6eda", ((TextView) row(presets, 3).findViewById(R.id.item_name)).getText().toString());
        row(presets, 3).performClick();
        ListView scenarios = (ListView) activity.findViewById(R.id.eq_scenario_list);
        scenarios.performItemClick(scenarios.getChildAt(1), 1, 1);

        EqualizerManager manager = EqualizerManager.getInstance();
        assertEquals(3, manager.getEqMode());
        // The stored band levels for this preset are 3.0, 0, 0, 0 and 3.0. The Equalizer effect,
        // which works in millibels, gets 100 times those values: 3.0 becomes 300.
        float[] stored = {manager.getBand50Level(), manager.getBand130Level(), manager.getBand320Level(),
                manager.getBand800Level(), manager.getBand2000Level()};
        assertEquals("[3.0, 0.0, 0.0, 0.0, 3.0]", java.util.Arrays.toString(stored));
        Equalizer equalizer = manager.getEqualizer();
        short[] millibels = new short[5];
        for (short band = 0; band < 5; band++) {
            millibels[band] = equalizer.getBandLevel(band);
        }
        assertEquals("[300, 0, 0, 0, 300]", java.util.Arrays.toString(millibels));
        // Scenario row 1 is stored as reverb setting 1 and sets the reverb preset to large hall.
        assertEquals(1, manager.getReverbSetting());
        assertEquals(PresetReverb.PRESET_LARGEHALL, manager.getPresetReverb().getPreset());

        // A second screen must read the stored mode and scenario back and show row 3 and scenario
        // 1 with the selected background, and row 0 of each with the unselected one.
        EqualizerActivity again = Robolectric.buildActivity(EqualizerActivity.class).setup().visible().get();
        presets = (RecyclerView) again.findViewById(R.id.eq_preset_list);
        scenarios = (ListView) again.findViewById(R.id.eq_scenario_list);
        assertEquals(R.drawable.scenario_item_bg_selected, createdFrom(row(presets, 3)));
        assertEquals(R.drawable.scenario_item_bg_noselected, createdFrom(row(presets, 0)));
        assertEquals(R.drawable.scenario_item_bg_selected, createdFrom(scenarios.getChildAt(1)));
        assertEquals(R.drawable.scenario_item_bg_noselected, createdFrom(scenarios.getChildAt(0)));
    }

    @Test
    public void aPresetStillAppliesWhereTheVirtualizerCouldNotBeMade() throws Exception {
        java.lang.reflect.Field virtualizer = EqualizerManager.class.getDeclaredField("virtualizer");
        virtualizer.setAccessible(true);
        // With the private virtualizer field cleared, a preset must still apply and leave the
        // earlier bass-boost strength of 500 in place.
        virtualizer.set(EqualizerManager.getInstance(), null); // as on a device that refused the effect
        EqualizerManager.getInstance().setBassBoostLevel(500);
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().visible().get();
        row((RecyclerView) activity.findViewById(R.id.eq_preset_list), 3).performClick();
        assertEquals(3, EqualizerManager.getInstance().getEqMode());
        assertEquals(500, EqualizerManager.getInstance().getBassBoost().getRoundedStrength());
    }

    @Test
    public void thirdThemeIsStoredHighlightedAndApplied() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().visible().get();
        RecyclerView themes = (RecyclerView) activity.findViewById(R.id.theme_list);
        row(themes, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ThemeBackgrounds.getThemeBgId(activity));
        // The selected theme's icon gets a plain ColorDrawable whose color the test fixes at -256.
        assertEquals(-256, ((android.graphics.drawable.ColorDrawable) row(themes, 2).findViewById(R.id.theme_icon).getBackground()).getColor());
        View playerBackground = new View(activity);
        // applyThemeBg gives any view the background stored for the current theme id, here
        // theme_bg_2 for id 2.
        ThemeBackgrounds.applyThemeBg(activity, playerBackground);
        assertEquals(R.drawable.theme_bg_2, createdFrom(playerBackground));
    }

    @Test
    public void chineseIsRestoredInANewScreenAndTheDeviceLanguageComesBack() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        LanguageUtils.saveLanguage(activity, "zh");
        // Resetting the qualifiers leaves only the saved language, so the new screen must apply it
        // on its own. Clearing the choice makes the next screen show English again.
        RuntimeEnvironment.setQualifiers("en"); // as after a restart: only the stored choice is left
        ThemeActivity chinese = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals("\u5468\u4e00 ", chinese.getString(R.string.music_alarm_monday));
        LanguageUtils.saveLanguage(chinese, "");
        ThemeActivity english = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals("Mon ", english.getString(R.string.music_alarm_monday));
    }

    @Test
    public void lockSwitchStopsAndStartsLockService() {
        Application app = RuntimeEnvironment.getApplication();
        LockServiceHelper.setLockEnabled(app, false);
        // Disabling the lock must stop LockService, and enabling it must start it. Other services
        // may be started first, so the loop skips them until LockService comes up.
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        LockServiceHelper.setLockEnabled(app, true);
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(LockService.class.getName()));
    }

    @Test
    public void screenOffShowsThePlayerOnlyWhilePlayingAndWhileTheServiceRuns() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<?> service = TestAppContext.SERVICES.get(LockService.class);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing playing, screen off starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("UPDATE_PLAY_UI").putExtra("isPlaying", true));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), shown.getComponent().getClassName());
        // Once playing is reported, screen off opens the play screen with FLAG_ACTIVITY_NEW_TASK,
        // which starting an activity from a service context requires.
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // After the service is destroyed, screen off must start nothing again; the final broadcast
        // turns the playing flag off.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("UPDATE_PLAY_UI").putExtra("isPlaying", false));
    }

    private static HonorSwipeBackLayout drag(ThemeActivity activity, int toX) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The swipe-back layout is the decor view's last child. The touch starts at x 2, near the
        // left edge, moves in 10 px steps to toX, and lifts 1000 ms after the last move, so the
        // release is slow.
        HonorSwipeBackLayout layout = (HonorSwipeBackLayout) decor.getChildAt(decor.getChildCount() - 1);
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, 100, 0));
        for (int x = 2; x <= toX; x += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + toX + 1000, MotionEvent.ACTION_UP, toX, 100, 0));
        // One hundred 16 ms frames, about 1.6 seconds, each followed by computeScroll, let the
        // layout's settle or close animation run to its end.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
        return layout;
    }

    @Test
    public void dragPastTheMiddleFinishesAndAShortOneSpringsBack() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().visible().get();
        HonorSwipeBackLayout layout = drag(activity, 100);
        assertFalse(activity.isFinishing());
        // A 100 px drag springs back, leaving the content at left 0; the width check makes sure
        // 100 px is less than half, while two thirds of the width finishes the activity.
        assertEquals(0, layout.getChildAt(0).getLeft());
        int width = layout.getWidth();
        assertTrue(width > 200);
        drag(activity, width * 2 / 3);
        assertTrue(activity.isFinishing());
    }
}
