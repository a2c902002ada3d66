/*
 * Small UI helpers. Each ShowDialog overload builds a DialogUtil, which is already showing when
 * its constructor returns, and then puts a plain TextView with the message into its content area.
 * getWindowsWidth reads the display width.
 */
package com.br.zaltetia.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class BaseTools {

	/** 提示框, 有确定和取消 */
	public static void ShowDialog(Context context, String message,
			DialogUtil.OnCancleAndConfirmListener listener) {
		// 2 shows both the confirm and the cancel button; the dialog is already on screen by the
		// time setContent runs.
		DialogUtil dialogUtil = new DialogUtil(context, "提示", 2, listener);
		TextView content = new TextView(context);
		content.setText(message);
		dialogUtil.setContent(content);
	}

	/** 提示框, 只有一个按钮, 按钮文字为button */
	public static void ShowDialog(Context context, String message, String title,
			String button, DialogUtil.OnCancleAndConfirmListener listener) {
		DialogUtil dialogUtil = new DialogUtil(context, title, 1, listener);
		// With 1 the cancel button is hidden, so the label set here goes on the only button.
		dialogUtil.setConfirmText(button);
		TextView content = new TextView(context);
		content.setText(message);
		dialogUtil.setContent(content);
	}

	/** 屏幕宽度(像素) */
	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics fills dm in place with the current display size, so the width is read after
		// this call.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
