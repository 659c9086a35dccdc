/*
 * Formats millisecond durations as clock text and maps numeric month and weekday indexes to
 * localized string resources.
 */
package unnamed;

import android.content.Context;

import com.jalsario.usicplayer.R;

public class TimeUtil {
    /**
     * 转换播放时间格式
     *
     * @param duration 播放时间
     */
    public static String formatDuration(int duration) {
        // Milliseconds are floored to whole seconds and then split. For example, 3725000 ms gives
        // 3725 s, 62 minutes, hour 1, minute 2 and second 5.
        duration = duration / 1000;
        int minute = duration / 60;
        int hour = minute / 60;
        minute = minute % 60;
        duration = duration % 60;
        String time = "";
        // Without an hour the text is mm:ss, so 125000 ms gives 02:05. With an hour, %2d pads a
        // single-digit hour with a space, giving " 1:02:05".
        if (hour == 0) {
            time = String.format("%02d:%02d", minute, duration);
        } else {
            time = String.format("%2d:%02d:%02d", hour, minute, duration);
        }
        return time;
    }

    /**
     * index is zero-based, 0 for January through 11 for December; any other value returns an empty
     * string.
     */
    public static String getMonthName(int index, Context context) {
        String month = "";
        // Each case reads its month from the context's resources, so the text follows the device
        // language.
        switch (index) {
            case 0:
                month = context.getResources().getString(R.string.music_alarm_January);
                break;
            case 1:
                month = context.getResources().getString(R.string.music_alarm_February);
                break;
            case 2:
                month = context.getResources().getString(R.string.music_alarm_March);
                break;
            case 3:
                month = context.getResources().getString(R.string.music_alarm_April);
                break;
            case 4:
                month = context.getResources().getString(R.string.music_alarm_May);
                break;
            case 5:
                month = context.getResources().getString(R.string.music_alarm_June);
                break;
            case 6:
                month = context.getResources().getString(R.string.music_alarm_July);
                break;
            case 7:
                month = context.getResources().getString(R.string.music_alarm_August);
                break;
            case 8:
                month = context.getResources().getString(R.string.music_alarm_September);
                break;
            case 9:
                month = context.getResources().getString(R.string.music_alarm_October);
                break;
            case 10:
                month = context.getResources().getString(R.string.music_alarm_November);
                break;
            case 11:
                month = context.getResources().getString(R.string.music_alarm_December);
                break;
        }
        return month;
    }

    /**
     * index is one-based and shifted down by one, so 1 is Sunday through 7 is Saturday, the same
     * numbering as java.util.Calendar's DAY_OF_WEEK. Any other value returns an empty string.
     * Unlike getMonthName, context comes first here.
     */
    public static String getWeekdayName(Context context, int index) {
        String week = "";
        switch (index - 1) {
            case 0:
                week = context.getResources().getString(R.string.music_alarm_sunday);
                break;
            case 1:
                week = context.getResources().getString(R.string.music_alarm_monday);
                break;
            case 2:
                week = context.getResources().getString(R.string.music_alarm_tuesday);
                break;
            case 3:
                week = context.getResources().getString(R.string.music_alarm_wednesday);
                break;
            case 4:
                week = context.getResources().getString(R.string.music_alarm_thursday);
                break;
            case 5:
                week = context.getResources().getString(R.string.music_alarm_friday);
                break;
            case 6:
                week = context.getResources().getString(R.string.music_alarm_saturday);
                break;

        }
        return week;
    }
}
