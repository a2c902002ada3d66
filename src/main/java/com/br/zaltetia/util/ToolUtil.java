/*
 * Starts an Activity and passes it a Bundle of extras.
 */
package com.br.zaltetia.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ToolUtil {

	/** 带参数跳转 */
	public static void startIntentPost(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		// The extras travel with the intent, so the target reads them from getIntent().
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
