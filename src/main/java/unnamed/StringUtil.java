package unnamed;

import java.util.Locale;

public class StringUtil {
    /**
     * A key that sorts names without regard to case or surrounding spaces; null gives "".
     */
    public static String toSortKey(String name) {
        return name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
    }
}
