/*
 * Formats millisecond timestamps as month-day and 24-hour time, using one formatter shared by all
 * calls.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

    public static String formatTimestamp(long time) {
        Date date = new Date(time);
        return dateFormat.format(date);
    }
}
