/*
 * Opens Wallet_Activity at once and then finishes itself, so it does not stay on the back stack.
 */
package com.br.zaltetia.activity;

import android.os.Bundle;

/**
 * 主界面, 它的tab是钱包页 Wallet_Activity, 由钱包页代替它显示
 */
public class Main_Tab_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startIntent(this, Wallet_Activity.class);
		finish();
	}
}
