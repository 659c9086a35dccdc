/*
 * Reads the running app's versionName from PackageManager using its own package name and flags 0,
 * which request no extra details, and returns null if the lookup throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Android 应用程序相关辅助类
 */
public class VersionUtils {
	
	/***
	 * 获取应用程序版本名称信息
	 * @return 当前应用的版本名称
	 */
	public static String getVersionName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
		}
		return null;
	}
}
