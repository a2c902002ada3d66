/*
 * Wraps the SharedPreferences file named "config" with typed getters and setters. Objects go
 * through the private put and get helpers, which write them as Gson JSON strings and read them
 * back into the given class. Plain values such as the address, login name and keep-password flag
 * use direct string and boolean keys. Every write calls commit, so it is stored synchronously
 * before the method returns.
 */
package com.br.zaltetia.appconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.br.zaltetia.entity.AD_Data;
import com.br.zaltetia.entity.LeWallet_Data2;
import com.br.zaltetia.entity.LoginData;
import com.br.zaltetia.entity.MerChantCoorpationData;
import com.br.zaltetia.entity.RateData;
import com.br.zaltetia.entity.UserBankinfo_Info;
import com.br.zaltetia.util.ApplicationUtil;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 本地保存的配置和数据, 对象以JSON保存
 */
public class SPConfig {

	private static final Gson gson = new Gson();
	private Context context;
	private SharedPreferences sp;

	private SPConfig(Context context) {
		// The application context is kept so that a held SPConfig does not hold on to an activity.
		this.context = context.getApplicationContext();
		sp = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * Builds a new wrapper on each call rather than one shared instance. The data is still shared,
	 * because each wrapper opens the same preferences file.
	 */
	public static SPConfig getInstance(Context context) {
		return new SPConfig(context);
	}

	private void put(String key, Object value) {
		// Stores the object as one JSON string under its key, replacing any earlier value.
		sp.edit().putString(key, gson.toJson(value)).commit();
	}

	private <T> T get(String key, Class<T> type) {
		// A missing key gives a null string, which Gson turns into null, so callers of these
		// getters must handle null.
		return gson.fromJson(sp.getString(key, null), type);
	}

	private void remove(String key) {
		sp.edit().remove(key).commit();
	}

	/**
	 * The coordinates are stored as text through String.valueOf; for example, 31.2 becomes "31.2".
	 */
	public void saveLatLon(double lat, double lon, String address) {
		sp.edit().putString("lat", String.valueOf(lat))
				.putString("lon", String.valueOf(lon))
				.putString("address", address).commit();
	}

	public void saveAddr(String addr) {
		sp.edit().putString("addr", addr).commit();
	}

	public String getAddr() {
		// Returns an empty string, not null, when no address has been saved.
		return sp.getString("addr", "");
	}

	public void saveBNS_url(MerChantCoorpationData data) {
		put("bns_url", data);
	}

	public MerChantCoorpationData getBNS_url() {
		return get("bns_url", MerChantCoorpationData.class);
	}

	public void saveLeWallet_Data(LeWallet_Data2 data) {
		put("lewallet_data", data);
	}

	/** 还没有数据时是一份空的菜单 */
	public LeWallet_Data2 getLeWallet_Data() {
		LeWallet_Data2 data = get("lewallet_data", LeWallet_Data2.class);
		return data == null ? new LeWallet_Data2() : data;
	}

	public void saveAD_Data(AD_Data data) {
		put("ad_data", data);
	}

	public AD_Data getAD_Data() {
		return get("ad_data", AD_Data.class);
	}

	public void clearAD_Data() {
		remove("ad_data");
	}

	/**
	 * Both values are kept as plain strings in the same file, written together in one commit.
	 */
	public void setAccountInfo(String username, String password) {
		sp.edit().putString("username", username)
				.putString("password", password).commit();
	}

	public HashMap<String, String> getAccountInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", sp.getString("username", ""));
		map.put("password", sp.getString("password", ""));
		return map;
	}

	public void setKeepPassword(boolean keep) {
		sp.edit().putBoolean("keep_password", keep).commit();
	}

	public boolean getKeepPassword() {
		return sp.getBoolean("keep_password", false);
	}

	public void saveUserInfo(LoginData data) {
		put("user_info", data);
	}

	/** 未登录时为null */
	public LoginData getUserInfo() {
		return get("user_info", LoginData.class);
	}

	public void clearUserInfo() {
		remove("user_info");
	}

	public void setLevelFee(RateData data) {
		put("level_free", data);
	}

	public void saveUserBank(UserBankinfo_Info.Data data) {
		put("user_bank", data);
	}

	/**
	 * Builds a new map on each call from ApplicationUtil's version name and IMEI; nothing here is
	 * read from the preferences file.
	 */
	public HashMap<String, String> getVersionNameInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("versionname", ApplicationUtil.getLocalVersionName(context));
		map.put("imei", ApplicationUtil.getIMEI(context));
		return map;
	}
}
