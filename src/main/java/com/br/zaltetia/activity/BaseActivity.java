/*
 * Base for the app's activities, with static helpers for toasts and for starting screens, plus a
 * version check. checkVersion asks the version endpoint through Connect and compares the server's
 * dotted version with the local version name using isNewer. When the server is ahead, it offers to
 * open the download link with ACTION_VIEW.
 */
package com.br.zaltetia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.br.zaltetia.appconfig.AppConfig;
import com.br.zaltetia.appconfig.WebSite;
import com.br.zaltetia.entity.RequestParam;
import com.br.zaltetia.entity.VersionInfo;
import com.br.zaltetia.util.ApplicationUtil;
import com.br.zaltetia.util.BaseTools;
import com.br.zaltetia.util.Connect;
import com.br.zaltetia.util.DialogUtil;
import com.br.zaltetia.util.ToolUtil;

public class BaseActivity extends Activity {

	public boolean supportSlideBack() {
		return true;
	}

	/**
	 * 版本更新: 服务器上的版本比本地新时提示下载; isToast 为true时, 已是最新版本也提示
	 */
	public void checkVersion(final Context context, final boolean isToast) {
		RequestParam param = new RequestParam(WebSite.VersionUrl, null, context, 1,
				AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				// The result is cast straight to VersionInfo, so this request must be one whose
				// reply is parsed into that type.
				final VersionInfo info = (VersionInfo) result;
				if (isNewer(info.getVersion(), ApplicationUtil.getLocalVersionName(context))) {
					BaseTools.ShowDialog(context, "发现新版本" + info.getVersion() + "，是否下载？",
							new DialogUtil.OnCancleAndConfirmListener() {
								@Override
								public void confirm() {
									context.startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse(info.getUrl())));
								}

								@Override
								public void cancle() {
								}
							});
				} else if (isToast) {
					ShowToast(context, "已是最新版本");
				}
			}

			@Override
			public void onFailure(String message) {
				// On failure, a toast appears only when isToast is true; otherwise nothing is
				// shown.
				if (isToast) {
					ShowToast(context, message);
				}
			}
		});
	}

	/** 按点分的数字逐段比较 */
	private static boolean isNewer(String version, String local) {
		// Example: "1.10" against "1.9" matches on 1, then 10 > 9, so the result is true, where a
		// plain string compare would rank "1.9" higher. A missing part counts as 0, so "1.2"
		// against "1.2.0" is equal and returns false. A part that is not a number makes parseInt
		// throw NumberFormatException.
		String[] a = version.split("\\.");
		String[] b = local.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	public static void ShowToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void startIntent(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void startIntentPost(Context context, Class<?> cls, Bundle bundle) {
		ToolUtil.startIntentPost(context, cls, bundle);
	}
}
