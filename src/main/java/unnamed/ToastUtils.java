package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

/**
 * 弹出通知
 *
 */
public class ToastUtils {
	
	private static Context appContext = null;
	
     /**
      * Keeps the application context of the last context passed in. An empty message shows nothing.
      */
     public static void showToast(@NonNull Context context,@NonNull String message) {
     	appContext = context.getApplicationContext();
          if (!FileUtils.isEmpty(message))
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
     }
     
}
