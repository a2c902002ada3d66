/*
 * Signs the user in and prepares local data for the main screen. The username is prefilled from
 * SPConfig, and the password too when the keep-password flag is set. A successful login request
 * sets off a chain: it stores the credentials and user info, registers a JPush alias and tags,
 * fetches the rate data for the user's level, then opens the main tab screen and fetches bank
 * info. Apart from that, onCreate fetches ad data to replace the stored copy, and each resume runs
 * a version check.
 */
package com.br.zaltetia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zaltetia.R;
import com.br.zaltetia.appconfig.AppConfig;
import com.br.zaltetia.appconfig.SPConfig;
import com.br.zaltetia.appconfig.WebSite;
import com.br.zaltetia.application.YunfuApplication;
import com.br.zaltetia.entity.AD_Data;
import com.br.zaltetia.entity.LoginData;
import com.br.zaltetia.entity.RateData;
import com.br.zaltetia.entity.RegisterInfo;
import com.br.zaltetia.entity.RequestParam;
import com.br.zaltetia.entity.UserBankinfo_Info;
import com.br.zaltetia.util.ApplicationUtil;
import com.br.zaltetia.util.Connect;
import com.br.zaltetia.util.DialogUtil;
import com.br.zaltetia.util.GetMap;
import com.br.zaltetia.util.GsonRequest;
import com.br.zaltetia.util.TextUtil;
import com.br.zaltetia.util.log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


	private EditText loging_text_tel, loging_text_pwd;
	private HashMap<String, String> accountInfo;
	private Context mContext;
	private SPConfig spConfig;
	private DialogUtil dialogUtil;
	private ImageView loging_img_select;
	/**
	 * Labels for the tags, indexed by the profile status code; the code "-1" is mapped to the last
	 * label, index 4.
	 */
	private String[] status = {"未审核", "已开通", "信息不全", "初审通过", "冻结"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loging);
		mContext = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Only logs the screen size; the values are not used further.
		Log.e("宽高：", screenWidth + "x" + screenHeight);
		initview();
		getBannerData();//获取广告
	}

	/*获取广告数据*/
	private void getBannerData() {
		RequestParam param = new RequestParam(WebSite.AD_URL, null, this,
				55, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object result) {
				AD_Data ad_Data = (AD_Data) result;
				// The stored ad data is cleared before the new copy is saved, so nothing from an
				// earlier response remains.
				spConfig.clearAD_Data();
				spConfig.saveAD_Data(ad_Data);
			}

			@Override
			public void onFailure(String result) {
				Toast.makeText(LoginActivity.this, result, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only on first creation.
		checkVersion(this, false);
	}

	private void initview() {
		spConfig = SPConfig.getInstance(getApplicationContext());
		// accountInfo carries the saved "username" and "password" entries used to prefill the
		// fields.
		accountInfo = spConfig.getAccountInfo();
		TextView head_text_title = (TextView) findViewById(R.id.head_text_middle);
		head_text_title.setText("登录");

		final ImageView head_img_left = (ImageView) findViewById(R.id.head_img_left);
		head_img_left.setVisibility(View.VISIBLE);
		head_text_title.setTextColor(getResources().getColor(
				R.color.text_black_color));
		head_img_left.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.back_icon));
		head_img_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow opens the main tab screen and closes this one instead of just
				// finishing.
				BaseActivity.startIntent(LoginActivity.this, Main_Tab_Activity.class);
				LoginActivity.this.finish();
			}
		});
		loging_text_tel = (EditText) findViewById(R.id.login_account_et);
		loging_text_tel.setText(accountInfo.get("username"));
		loging_text_pwd = (EditText) findViewById(R.id.login_passowrd_et);
		findViewById(R.id.keep_password).setOnClickListener(this);
		loging_img_select = (ImageView) findViewById(R.id.loging_img_select);
		// The keep-password flag picks the checkbox image (select_up means on) and decides whether
		// the saved password is filled in.
		if (spConfig.getKeepPassword()) {
			loging_img_select
					.setBackgroundResource(R.drawable.select_up);
			loging_text_pwd.setText(accountInfo.get("password"));
		} else {
			loging_img_select.setBackgroundResource(R.drawable.select);
			loging_text_pwd.setText("");
		}


		TextView text_reg = (TextView) findViewById(R.id.register_ok);
		TextView service_tel = (TextView) findViewById(R.id.service_tel);
		Button login_btn_ok = (Button) findViewById(R.id.login_btn_ok);
		login_btn_ok.setOnClickListener(this);
		// 找回密码
		TextView loging_text_forget = (TextView) findViewById(R.id.loging_text_forget);
		loging_text_forget.setOnClickListener(this);

		text_reg.setOnClickListener(this);
		findViewById(R.id.account_cancle_iv).setOnClickListener(this);
		findViewById(R.id.login_passwordcancle_iv).setOnClickListener(this);

		try {
			// An empty phone number blanks the label; any exception while reading it leaves the
			// label as the layout set it.
			String op_tel = spConfig.getBNS_url().getOp_tel();
			if (op_tel.equals("")) {
				service_tel.setText("");
			} else {
				service_tel.setText("客服电话 : " + op_tel);
			}
		} catch (Exception e) {

		}


	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.account_cancle_iv:
				loging_text_tel.setText("");
				break;
			case R.id.login_passwordcancle_iv:
				loging_text_pwd.setText("");
				break;
			case R.id.login_btn_ok: // 登录
				login(loging_text_tel.getText().toString(), loging_text_pwd
						.getText().toString());
				break;
			case R.id.keep_password:
				processKeepPassword();
				break;
			case R.id.loging_text_forget: // 忘记密码
				// Both the forgot-password and register links open RegisterActivity; the
				// "register" extra is 1 for password recovery and 0 for new registration.
				Intent toRegisterActivity1 = new Intent(mContext, RegisterActivity.class);
				Bundle b1 = new Bundle();
				b1.putInt("register", 1);
				toRegisterActivity1.putExtras(b1);
				startActivity(toRegisterActivity1);
				break;
			case R.id.register_ok: { // 注册
				Intent toRegisterActivity = new Intent(this,
						RegisterActivity.class);
				Bundle b = new Bundle();
				b.putInt("register", 0);
				toRegisterActivity.putExtras(b);
				startActivity(toRegisterActivity);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 登录
	 *
	 * @param username
	 * @param password
	 */
	private void login(final String username, final String password) {
		// When loginJudge fails, a toast has already been shown and no request is sent.
		if (loginJudge(username, password)) {
			// The dialog created here is shared by the whole chain and is dismissed either in
			// onFailure below or in one of getLevelFee's callbacks.
			dialogUtil = new DialogUtil(mContext);
			RegisterInfo param = new RegisterInfo();
			param.setMobile(username);
			param.setPassword(password);
			param.setOs("Android " + ApplicationUtil.getLocalVersionName(this));
			param.setMachine_code(ApplicationUtil.getIMEI(this));
			param.setPfid(AppConfig.PFID);

			RequestParam requestParam = new RequestParam(
					WebSite.LoginUrl, param, this, 2,
					AppConfig.PFID);

			Connect.getInstance().httpUtil(requestParam,
					new Connect.OnResponseListener() {

						@Override
						public void onSuccess(Object result) {
							YunfuApplication.isDiglog = true;
							LoginData loginData = (LoginData) result;
							Toast.makeText(
									mContext,
									mContext.getResources().getString(
											R.string.login_sucess),
									Toast.LENGTH_SHORT).show();
							// Credentials are saved on every successful login; the keep-password
							// flag only controls whether the password is shown again later.
							spConfig.setAccountInfo(username, password);
							spConfig.saveUserInfo(loginData);

							// Tags are the level name plus a status label. For example, status "3"
							// adds status[3] and "-1" adds status[4]; the code expects "-1" or "0"
							// to "4".
							Set<String> set = new TreeSet<String>();
							set.add(loginData.getProfile().getLevel().getName());
							String staString = loginData.getProfile().getStatus();
							if (staString.equals("-1")) {
								set.add(status[4]);
							} else {
								set.add(status[Integer.parseInt(staString)]);
							}

							// The username (the mobile number) becomes the push alias, and the
							// callback only logs the outcome.
							JPushInterface.setAliasAndTags(getApplicationContext(), username, set, new TagAliasCallback() {

								@Override
								public void gotResult(int responseCode, String alias, Set<String> tags) {
									log.e("responseCode:" + responseCode + ",alias:" + alias
											+ "tag:" + tags.toString());
								}
							});

							getLevelFee(loginData.getProfile().getLevel().getId());
						}

						@Override
						public void onFailure(String message) {
							log.e("message=" + message);
							dialogUtil.dismiss();
							BaseActivity.ShowToast(LoginActivity.this,message);
						}
					});
		}
	}

	/**
	 * 获取费率数据
	 *
	 * @param lfid
	 */
	private void getLevelFee(String lfid) {
		RegisterInfo param = new RegisterInfo();
		param.setLfid(lfid);
		param.setPfid(AppConfig.PFID);
		RequestParam requestParam = new RequestParam(WebSite.SearchLevelFeeUrl, param, this, 5, AppConfig.PFID);
		Connect.getInstance().httpUtil(requestParam, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				RateData rateData = (RateData) result;
				spConfig.setLevelFee(rateData);
				// The main screen is started before the bank request is sent, and this activity is
				// not finished here.
				Intent toMainActivity = new Intent(mContext,
						Main_Tab_Activity.class);
				startActivity(toMainActivity);
				dialogUtil.dismiss();
				getUserBank();
			}

			@Override
			public void onFailure(String result) {
				Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
				dialogUtil.dismiss();
			}
		});
	}

	/**
	 * 判断输入框是否为空
	 *
	 * @param username
	 * @param password
	 */
	private boolean loginJudge(String username, String password) {
		// Username is checked before password, so at most one toast appears per attempt.
		TextUtil textUtil = TextUtil.getInstance();
		boolean isTrue = false;
		if (textUtil.isEmpty(username)) {
			Toast.makeText(this, getResources().getString(R.string.account_null),
					Toast.LENGTH_SHORT).show();
		} else if (textUtil.isEmpty(password)) {
			Toast.makeText(this,
					getResources().getString(R.string.password_null),
					Toast.LENGTH_SHORT).show();
		} else {
			isTrue = true;
		}
		return isTrue;
	}

	/**
	 * 保存密码
	 */
	private void processKeepPassword() {
		// Toggles the persisted flag and its image only; the password field's text is left as it
		// is.
		if (spConfig.getKeepPassword()) {
			spConfig.setKeepPassword(false);
			loging_img_select.setBackgroundResource(R.drawable.select);
		} else {
			spConfig.setKeepPassword(true);
			loging_img_select.setBackgroundResource(R.drawable.select_up);
		}
	}

	private void getUserBank() {
		RequestQueue mq = Connect.getInstance().getQueue(this);
		// GetMap builds the POST parameters for the bank request.
		Map<String, String> map = GetMap.getMap(this);
		GsonRequest<UserBankinfo_Info> request = new GsonRequest<UserBankinfo_Info>(Request.Method.POST, WebSite.Get_Bank_url, UserBankinfo_Info.class, new Response.Listener<UserBankinfo_Info>() {
			@Override
			public void onResponse(UserBankinfo_Info response) {
				// Result code 10000 means success and the bank data is stored; any other code
				// shows the server's message instead.
				if (response.getResult().getCode() == 10000) {
					spConfig.saveUserBank(response.getData());
				} else {
					BaseActivity.ShowToast(LoginActivity.this, response.getResult().getMsg());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BaseActivity.ShowToast(LoginActivity.this, error.toString());

			}
		}, map);
		// 10 s timeout with one retry, and a backoff multiplier of 1.0 keeps the retry's timeout
		// at 10 s.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		mq.add(request);
	}
}
