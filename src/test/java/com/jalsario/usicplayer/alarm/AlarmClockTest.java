/*
 * Drives the alarm screens end to end under Robolectric. Alarms are created through the list's add
 * button, the editor and the music chooser's device page. Each test then checks the list row
 * texts, the schedule held by the shadow AlarmManager and the AlarmBean in DataStore. Ringing is
 * simulated by firing a scheduled PendingIntent and building the activity it starts. The fields
 * are reset for each test: the media stub, a newly built list screen and a player list that
 * records every MediaPlayer created.
 */
package com.jalsario.usicplayer.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.AlarmBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mediastore.MediaStoreProvider;
import unnamed.DataStore;
import unnamed.TimeUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest {
    private Application app;
    /**
     * Records what the app schedules, so tests can read trigger times and fire alarms.
     */
    private ShadowAlarmManager alarms;
    private ActivityController<AlarmActivity> list;
    private String song;
    /**
     * Filled in creation order by the create listener, so the last entry is the newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        MediaStoreProvider.install("stubs/media/songs.tsv");
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // visible() lets the ListView lay out its rows, which row() reads with getChildAt.
        list = Robolectric.buildActivity(AlarmActivity.class).setup().visible();
    }

    /**
     * Each round sleeps 20 ms of real time and advances the looper clock 20 ms, so both background
     * loads and delayed posts up to about 300 ms get to run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Adds an alarm through the add button, the new alarm screen and the device songs page. */
    private void createAlarm(int hour, int minute, int snoozeMinutes, int... days) throws Exception {
        list.get().findViewById(R.id.alarm_add).performClick();
        // The click only records the started intent, so the editor is built from it by hand.
        AlarmNewActivity editor = Robolectric.buildActivity(AlarmNewActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((TimePicker) editor.findViewById(R.id.alarm_time)).setCurrentHour(hour);
        ((TimePicker) editor.findViewById(R.id.alarm_time)).setCurrentMinute(minute);
        for (int day : days) {
            ((CheckBox) ((LinearLayout) editor.findViewById(R.id.alarm_days)).getChildAt(day - 1)).setChecked(true);
        }
        ((TextView) editor.findViewById(R.id.alarm_note)).setText("Wake up");
        ((CheckBox) editor.findViewById(R.id.alarm_snooze)).setChecked(snoozeMinutes > 0);
        ((NumberPicker) editor.findViewById(R.id.alarm_snooze_minutes)).setValue(Math.max(snoozeMinutes, 1));
        editor.findViewById(R.id.alarm_music).performClick();
        // The chooser is started for a result, so its intent comes from the result queue and is
        // matched again in receiveResult.
        ShadowActivity.IntentForResult choice = shadowOf(editor).getNextStartedActivityForResult();
        AlarmChoiceMusicActivity chooser = Robolectric.buildActivity(AlarmChoiceMusicActivity.class,
                choice.intent).setup().visible().get();
        chooser.findViewById(R.id.choice_device).performClick();
        settle();
        RecyclerView songs = null;
        for (Fragment page : chooser.getSupportFragmentManager().getFragments()) {
            if (page instanceof LocalMusicFragment) {
                // The page's root view is the song list itself.
                songs = (RecyclerView) page.getView();
            }
        }
        View row = songs.findViewHolderForAdapterPosition(0).itemView;
        // Kept so later asserts can compare the alarm's song with the one tapped.
        song = ((TextView) row.findViewById(R.id.song_name)).getText().toString();
        row.performClick();
        assertTrue(chooser.isFinishing());
        // The result is delivered by hand, since activities built separately are not linked by
        // Robolectric.
        shadowOf(editor).receiveResult(choice.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        editor.findViewById(R.id.alarm_save).performClick();
        assertTrue(editor.isFinishing());
        // Pausing and resuming makes the list reload the saved alarm.
        list.pause().resume();
        settle();
    }

    /** The first time at hour:minute after now on one of the days. */
    private static long next(int hour, int minute, int... days) {
        // Starts from today at hour:minute:00.000 and moves one day at a time. For example, 7:30
        // on Monday and Wednesday, asked on a Tuesday evening, gives Wednesday 7:30.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        while (true) {
            for (int day : days) {
                if (at.get(Calendar.DAY_OF_WEEK) == day && at.getTimeInMillis() > System.currentTimeMillis()) {
                    return at.getTimeInMillis();
                }
            }
            at.add(Calendar.DATE, 1);
        }
    }

    private View row() {
        // The first visible row, which is the only alarm in each test.
        return ((ListView) list.get().findViewById(R.id.alarm_list)).getChildAt(0);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Rings the alarm's PendingIntent and opens the screen it starts. */
    private AlarmOnRingActivity ring(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Sends the alarm's PendingIntent; the activity it starts is recorded on the application's
        // shadow.
        alarms.fireAlarm(alarm);
        AlarmOnRingActivity ring = Robolectric.buildActivity(AlarmOnRingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        return ring;
    }

    @Test
    public void weeklyAlarmIsListedScheduledSwitchedOffAndDeleted() throws Exception {
        createAlarm(7, 30, 0, Calendar.MONDAY, Calendar.WEDNESDAY);
        assertEquals("07:30", text(row(), R.id.tvTime));
        assertEquals(app.getString(R.string.music_alarm_monday) + app.getString(R.string.music_alarm_wednesday),
                text(row(), R.id.tv_repeat_day));
        assertEquals(song, text(row(), R.id.tv_music_name));
        // The first trigger must be the next matching weekday at 07:30.
        assertEquals(next(7, 30, Calendar.MONDAY, Calendar.WEDNESDAY), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Switching the alarm off must cancel its schedule.
        row().findViewById(R.id.checkBox).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // The switch's state is stored: coming back neither shows it on nor schedules it again.
        list.pause().resume();
        settle();
        assertFalse(((CheckBox) row().findViewById(R.id.checkBox)).isChecked());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        ListView listView = list.get().findViewById(R.id.alarm_list);
        // Tapping the row shows its delete controls rather than opening the editor.
        listView.performItemClick(row(), 0, 0);
        settle();
        assertEquals(View.VISIBLE, row().findViewById(R.id.layout_delete).getVisibility());
        row().findViewById(R.id.iv_delete).performClick();
        settle();
        assertEquals(0, listView.getAdapter().getCount());
        assertTrue(DataStore.open().where(AlarmBean.class).findAll().isEmpty());
    }

    @Test
    public void oneTimeAlarmRingsSnoozesAndStops() throws Exception {
        Calendar soon = Calendar.getInstance();
        // One minute ahead, so the one-time alarm is scheduled within the next minute or so.
        soon.add(Calendar.MINUTE, 1);
        createAlarm(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), 7);
        AlarmOnRingActivity ring = ring(alarms.peekNextScheduledAlarm());
        // The ringing player is the newest one created.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        assertEquals(song, text(row(), R.id.tv_music_name));
        View screen = ring.getWindow().getDecorView();
        assertEquals(text(row(), R.id.tvTime), text(screen, R.id.ring_time));
        assertEquals("Wake up", text(screen, R.id.ring_note));
        assertTrue(text(screen, R.id.ring_date).contains(TimeUtil.getMonthName(soon.get(Calendar.MONTH), app)));

        long before = System.currentTimeMillis();
        ring.findViewById(R.id.ring_snooze).performClick();
        long snoozed = alarms.peekNextScheduledAlarm().getTriggerAtMs() - before;
        // Measured from before the tap: 7 minutes, plus up to 5 seconds for time the click itself
        // takes.
        assertTrue(snoozed >= 7 * 60000 && snoozed < 7 * 60000 + 5000);
        // END means the ringing player was released when snooze was tapped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        ring = ring(alarms.peekNextScheduledAlarm());
        ring.findViewById(R.id.ring_stop).performClick();
        assertTrue(ring.isFinishing());
        assertFalse(DataStore.open().where(AlarmBean.class).findFirst().isRepeat());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void everydayAlarmWithoutSnoozeRingsAgainNextDay() throws Exception {
        Calendar past = Calendar.getInstance();
        // One minute back, so today's time has already passed and the next trigger must fall on a
        // later day.
        past.add(Calendar.MINUTE, -1);
        int hour = past.get(Calendar.HOUR_OF_DAY), minute = past.get(Calendar.MINUTE);
        // Days 1 to 7 cover every Calendar weekday, which the row shows as the everyday label.
        createAlarm(hour, minute, 0, 1, 2, 3, 4, 5, 6, 7);
        assertEquals(app.getString(R.string.music_alarm_everyday), text(row(), R.id.tv_repeat_day));
        AlarmOnRingActivity ring = ring(alarms.peekNextScheduledAlarm());
        // With no snooze set, the ring screen hides the snooze button.
        assertEquals(View.GONE, ring.findViewById(R.id.ring_snooze).getVisibility());
        ring.findViewById(R.id.ring_stop).performClick();
        // Stopping a repeating alarm schedules its next occurrence.
        assertEquals(next(hour, minute, 1, 2, 3, 4, 5, 6, 7), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertTrue(DataStore.open().where(AlarmBean.class).findFirst().isRepeat());
    }
}
