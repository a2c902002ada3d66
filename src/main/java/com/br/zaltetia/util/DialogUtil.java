/*
 * Wraps one Dialog that is on screen as soon as either constructor returns. The progress
 * constructor leaves content null, so setContent and setConfirmText are only for the titled form.
 * Each button dismisses the dialog first and then calls the listener.
 */
package com.br.zaltetia.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.br.zaltetia.R;

/**
 * 加载框和提示框, 创建后立即显示
 */
public class DialogUtil {

	private Dialog dialog;
	/**
	 * The FrameLayout that setContent fills; it is null in the progress form.
	 */
	private FrameLayout content;

	/** 加载框 */
	public DialogUtil(Context context) {
		// Shown with no title, and it stays until dismiss is called.
		dialog = ProgressDialog.show(context, null, "加载中...");
	}

	/** 提示框: buttons 为1时只有确定, 为2时有确定和取消 */
	public DialogUtil(Context context, String title, int buttons,
			final OnCancleAndConfirmListener listener) {
		dialog = new Dialog(context);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_util);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		content = (FrameLayout) dialog.findViewById(R.id.dialog_content);
		dialog.findViewById(R.id.dialog_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismissing before the callback means a listener that opens another
						// dialog does so with this one already gone.
						dialog.dismiss();
						listener.confirm();
					}
				});
		View cancle = dialog.findViewById(R.id.dialog_cancle);
		// Any value other than 2 hides cancel, so 1 and 0 behave the same.
		cancle.setVisibility(buttons == 2 ? View.VISIBLE : View.GONE);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.cancle();
			}
		});
		dialog.show();
	}

	public void setContent(View view) {
		// Clearing first makes a second call replace the content instead of stacking it.
		content.removeAllViews();
		content.addView(view);
	}

	public void setConfirmText(String text) {
		((Button) dialog.findViewById(R.id.dialog_confirm)).setText(text);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public interface OnCancleAndConfirmListener {
		void confirm();

		void cancle();
	}
}
