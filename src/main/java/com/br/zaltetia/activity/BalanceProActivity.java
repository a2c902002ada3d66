/*
 * Shows the account balance for each payment type. onCreate sets up the header, whose left image
 * closes the screen, and then getAccount posts the common request parameters plus the user's level
 * id to the account endpoint. A response with code 10000 fills the list through IncomeAdapter with
 * the pay types. Any other code, or a network error, is shown as a toast and leaves the list
 * empty.
 */
package com.br.zaltetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zaltetia.R;
import com.br.zaltetia.adapter.IncomeAdapter;
import com.br.zaltetia.appconfig.SPConfig;
import com.br.zaltetia.appconfig.WebSite;
import com.br.zaltetia.entity.Account_Info;
import com.br.zaltetia.util.Connect;
import com.br.zaltetia.util.GetMap;
import com.br.zaltetia.util.GsonRequest;

import java.util.Map;

/**
 * 账户余额: 各支付方式的总额和余额
 */
public class BalanceProActivity extends BaseActivity {

	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_balance_pro);
		((TextView) findViewById(R.id.head_text_middle)).setText("账户余额");
		ImageView head_img_left = (ImageView) findViewById(R.id.head_img_left);
		head_img_left.setBackgroundResource(R.drawable.back_icon);
		head_img_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (ListView) findViewById(R.id.balance_listview);
		getAccount();
	}

	private void getAccount() {
		Map<String, String> map = GetMap.getMap(this);
		// A user must already be saved, because getUserInfo returns null when none is stored and
		// this chain would then throw.
		map.put("lfid", SPConfig.getInstance(this).getUserInfo().getProfile().getLevel().getId());
		Connect.getInstance().getQueue(this).add(new GsonRequest<Account_Info>(Request.Method.POST,
				WebSite.AccountUrl, Account_Info.class, new Response.Listener<Account_Info>() {
					@Override
					public void onResponse(Account_Info response) {
						// 10000 is the success code. The message of any other code comes from the
						// server's result.
						if (response.getResult().getCode() == 10000) {
							listview.setAdapter(new IncomeAdapter(BalanceProActivity.this,
									response.getData().getPaytype()));
						} else {
							ShowToast(BalanceProActivity.this, response.getResult().getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ShowToast(BalanceProActivity.this, error.toString());
					}
				}, map));
	}
}
