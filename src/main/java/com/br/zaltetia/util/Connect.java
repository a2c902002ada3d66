/*
 * Sends form POSTs through one shared Volley queue and turns each reply into a typed object.
 * httpUtil flattens the form object of a RequestParam into a string map with Gson, adds pfid, and
 * queues a GsonRequest that parses the body into a JsonObject. On delivery, the result block
 * decides between onSuccess with the output of parse and onFailure with the server's msg;
 * transport and parse errors give one fixed network message. Volley delivers both callbacks on the
 * main thread.
 */
package com.br.zaltetia.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.br.zaltetia.entity.AD_Data;
import com.br.zaltetia.entity.LeWallet_Data2;
import com.br.zaltetia.entity.LoginData;
import com.br.zaltetia.entity.MerChantCoorpationData;
import com.br.zaltetia.entity.RateData;
import com.br.zaltetia.entity.RequestParam;
import com.br.zaltetia.entity.Result;
import com.br.zaltetia.entity.VersionInfo;
import com.br.zaltetia.entity.WalletDataInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交请求的字段和平台id, 按类型解析返回的数据. 结果码10000时回调onSuccess, 否则回调onFailure.
 */
public class Connect {

	private static Connect instance = new Connect();
	private static final Gson gson = new Gson();
	/**
	 * Created on first use by getQueue and shared by every request after that.
	 */
	private RequestQueue queue;

	public static Connect getInstance() {
		return instance;
	}

	/** The app's one request queue, on the application context. */
	public RequestQueue getQueue(Context context) {
		if (queue == null) {
			// Using the application context keeps the long-lived queue from holding on to an
			// Activity.
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	public void httpUtil(final RequestParam param, final OnResponseListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		if (param.getParam() != null) {
			// Each top-level field of the form object becomes one parameter; getAsString requires
			// every field to be a primitive value.
			for (Map.Entry<String, JsonElement> field : gson.toJsonTree(param.getParam())
					.getAsJsonObject().entrySet()) {
				params.put(field.getKey(), field.getValue().getAsString());
			}
		}
		// Put last, so it replaces any pfid field that came from the form object.
		params.put("pfid", param.getPfid());
		getQueue(param.getContext()).add(new GsonRequest<JsonObject>(Request.Method.POST, param.getUrl(),
				JsonObject.class, new Response.Listener<JsonObject>() {
					@Override
					public void onResponse(JsonObject reply) {
						Result result = gson.fromJson(reply.get("result"), Result.class);
						// Example: a reply with code 10000 on a type 2 request passes a LoginData
						// to onSuccess; any other code passes result.msg to onFailure.
						if (result.getCode() == 10000) {
							listener.onSuccess(parse(param.getType(), reply));
						} else {
							listener.onFailure(result.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Reached for timeouts, HTTP errors and the ParseError from GsonRequest,
						// so a malformed body also shows this message.
						listener.onFailure("网络连接失败，请检查网络");
					}
				}, params));
	}

	/**
	 * Picks the Gson target for the reply's data from the request type; an unknown type returns
	 * null, which is still passed to onSuccess.
	 */
	private Object parse(int type, JsonObject reply) {
		JsonElement data = reply.get("data");
		switch (type) {
		case 1:
			return gson.fromJson(data, VersionInfo.class);
		case 2:
			return gson.fromJson(data, LoginData.class);
		case 5:
			return gson.fromJson(data, RateData.class);
		case 55:
			return gson.fromJson(data, AD_Data.class);
		case 61:
			return gson.fromJson(data, MerChantCoorpationData.class);
		case 62:
			// The TypeToken keeps the element type, so the list holds WalletDataInfo objects and
			// not Gson's default maps.
			return gson.fromJson(data, new TypeToken<ArrayList<WalletDataInfo>>() {
			}.getType());
		case 72:
			// Type 72 parses the whole reply instead of data, because LeWallet_Data2 has its own
			// data key.
			return gson.fromJson(reply, LeWallet_Data2.class);
		default:
			return null;
		}
	}

	public interface OnResponseListener {
		void onSuccess(Object result);

		void onFailure(String message);
	}
}
