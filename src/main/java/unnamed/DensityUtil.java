/*
 * Converts dp values to pixels, reading the screen density from the default display's metrics.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 常用的尺寸转换
 */
public class DensityUtil {

    /**
     * 获取密度比例
     */
    public static float getDensity(Context context) {
        // 1.0f, the baseline density, is returned only if the metrics lookup throws.
        float density = 1.0f;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            density = dm.density;
        } catch (Exception e) {
        }
        return density;

    }

    //转换dp、dip为px
    public static int dpToPx(Context context, int dp) {
        float density = getDensity(context);
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5 px instead of 4.
        return (int) ((float) dp * density + 0.5f);
    }
}
