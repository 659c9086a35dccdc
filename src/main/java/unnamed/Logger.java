/*
 * Writes debug-level lines through the platform Log, under a fixed default tag or a given one.
 */
package unnamed;

import android.util.Log;

public class Logger {
    private static final String TAG = "usicplayer";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message + "");
    }
}
