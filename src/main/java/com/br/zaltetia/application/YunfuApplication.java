/*
 * Application subclass that holds one static flag shared across screens.
 */
package com.br.zaltetia.application;

import android.app.Application;

public class YunfuApplication extends Application {

	/** 登录后为true; 钱包页显示服务器的提示, 确定后清除 */
	public static boolean isDiglog = false;
}
