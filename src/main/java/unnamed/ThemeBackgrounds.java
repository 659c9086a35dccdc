/*
 * Keeps the chosen theme background as one index into two parallel tables, thumbnail icons and
 * full backgrounds. The index is saved under ID in the BG preferences, and applyThemeBg sets the
 * matching background on a view.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.jalsario.usicplayer.library.R;

public class ThemeBackgrounds {
    /**
     * Same order and length (11) as themeBgIds, so one index picks both a thumbnail and its
     * background.
     */
    public static Integer[] themeIconIds = {
            R.drawable.music_play_bg_icon,
            R.drawable.theme_bg_1_icon, R.drawable.theme_bg_2_icon,
            R.drawable.theme_bg_7_icon, R.drawable.theme_bg_8_icon,
            R.drawable.theme_bg_9_icon, R.drawable.theme_bg_10_icon,
            R.drawable.theme_bg_11_icon, R.drawable.theme_bg_14_icon,
            R.drawable.theme_bg_15_icon, R.drawable.theme_bg_19_icon
    };
    public static int[] themeBgIds = {
            R.drawable.music_play_bg,
            R.drawable.theme_bg_1, R.drawable.theme_bg_2,
            R.drawable.theme_bg_7, R.drawable.theme_bg_8,
            R.drawable.theme_bg_9, R.drawable.theme_bg_10,
            R.drawable.theme_bg_11, R.drawable.theme_bg_14,
            R.drawable.theme_bg_15, R.drawable.theme_bg_19
    };

    public static int getThemeBgId(Context context) {
        // The default 0 selects the first entry when nothing has been saved.
        return context.getSharedPreferences("BG", Context.MODE_PRIVATE).getInt("ID", 0);
    }

    public static void setThemeBgId(Context context, int bgId) {
        // Stores an index, not a resource id; applyThemeBg needs it to be in 0..10.
        context.getSharedPreferences("BG", Context.MODE_PRIVATE).edit().putInt("ID", bgId).commit();
    }

    public static void applyThemeBg(Context context, View view) {
        SharedPreferences preferences = context.getSharedPreferences("BG", Context.MODE_PRIVATE);
        int bgId = preferences.getInt("ID", 0);
        // An index outside 0..10 throws ArrayIndexOutOfBoundsException here.
        view.setBackgroundResource(themeBgIds[bgId]);
    }
}
