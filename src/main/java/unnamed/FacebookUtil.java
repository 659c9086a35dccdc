/*
 * Reports whether the Facebook app package is installed: getApplicationInfo succeeds for an
 * installed package and throws NameNotFoundException otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class FacebookUtil {
    public static boolean isFacebookInstalled(Context context){
        boolean installed = false;
        try{
            context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e){
            installed = false;
        }
        return installed;
    }
}
