/*
 * Builds the common parameters for calls made while logged in: the stored access token, the
 * profile id under the key usid, and the app's pfid. It expects SPConfig to hold a LoginData that
 * has a profile.
 */
package com.br.zaltetia.util;

import android.content.Context;

import com.br.zaltetia.appconfig.AppConfig;
import com.br.zaltetia.appconfig.SPConfig;
import com.br.zaltetia.entity.LoginData;

import java.util.HashMap;
import java.util.Map;

public class GetMap {

	/** 已登录用户的公共参数 */
	public static Map<String, String> getMap(Context context) {
		LoginData user = SPConfig.getInstance(context).getUserInfo();
		Map<String, String> map = new HashMap<String, String>();
		map.put("access_token", user.getAccess_token());
		map.put("usid", user.getProfile().getId());
		map.put("pfid", AppConfig.PFID);
		return map;
	}
}
