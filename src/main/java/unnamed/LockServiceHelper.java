/*
 * Stores whether LockService should run, under LOCK_KEY in the LOCK preferences, and starts or
 * stops that service to match. The flag defaults to true, so the service runs until it is turned
 * off.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalsario.usicplayer.service.LockService;

// lock状态
public class LockServiceHelper {
	public LockServiceHelper() {
		
	}
	
	// Update Lock states
	public static void updateLockService(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("LOCK", context.MODE_PRIVATE);
        boolean isOpen = preferences.getBoolean("LOCK_KEY", true);
        
        // Acts on the stored value alone, so any caller can bring the service back in line with
        // the saved flag.
        if (isOpen)
             context.startService(new Intent(context,LockService.class));
        else
             context.stopService(new Intent(context,LockService.class));
	}
	
	// Locking phone screen is enabled or disabled
	public static void setLockEnabled(Context context, boolean enabled) {
		SharedPreferences settings = context.getSharedPreferences("LOCK",  context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putBoolean("LOCK_KEY", enabled);
		// commit completes before updateLockService reads the flag back.
		edit.commit();
		
		updateLockService(context);
	}
	
	public static boolean isLockEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("LOCK", context.MODE_PRIVATE);
        return preferences.getBoolean("LOCK_KEY", true);
	}
	
	
}
