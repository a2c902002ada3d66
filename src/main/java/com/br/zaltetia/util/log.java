/*
 * Sends error and info messages to Logcat under one fixed tag, so all of the app's output can be
 * filtered together.
 */
package com.br.zaltetia.util;

import android.util.Log;

/**
 * 日志
 */
public class log {

	private static final String TAG = "zaltetia";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
