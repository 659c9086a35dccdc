/*
 * Starts the target activity with a plain explicit intent from the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {
    public static void startActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }
}
