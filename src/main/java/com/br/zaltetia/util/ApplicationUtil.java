/*
 * Reads the package version and the device id from the system, returning an empty string instead
 * of throwing when either is unavailable.
 */
package com.br.zaltetia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class ApplicationUtil {

	/** 清单里的版本名 */
	public static String getLocalVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Looking up the app's own package normally succeeds; the checked exception is mapped
			// to an empty string, as the device id below is.
			return "";
		}
	}

	/** 设备号; 系统不给时为空字符串 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}
}
