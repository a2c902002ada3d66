/*
 * Bundles what Connect.httpUtil needs for one call: the form object to flatten into parameters,
 * the context whose application context backs the shared queue, the type that chooses the parse
 * target, and the pfid added to the request. Every field is set in the constructor and has no
 * setter.
 */
package com.br.zaltetia.entity;

import android.content.Context;

/**
 * 一次网络请求: 地址、表单对象、解析类型和平台id
 */
public class RequestParam {

	private String url;
	private Object param;
	private Context context;
	private int type;
	private String pfid;

	public RequestParam(String url, Object param, Context context, int type,
			String pfid) {
		this.url = url;
		this.param = param;
		this.context = context;
		this.type = type;
		this.pfid = pfid;
	}

	public String getUrl() {
		return url;
	}

	public Object getParam() {
		return param;
	}

	public Context getContext() {
		return context;
	}

	public int getType() {
		return type;
	}

	public String getPfid() {
		return pfid;
	}
}
