/*
 * Creates AMap location clients set up for one fix with an address lookup.
 */
package com.br.zaltetia.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德定位
 */
public class LocationUtil {

	private static LocationUtil instance = new LocationUtil();

	public static LocationUtil getInstance() {
		return instance;
	}

	/** 单次定位, 带地址, 已启动 */
	public AMapLocationClient getAMapLocationClient(Context context) {
		// The application context means a client kept after an Activity closes does not hold on to
		// that Activity.
		AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setOnceLocation(true);
		option.setNeedAddress(true);
		client.setLocationOption(option);
		// Already started when it is returned, so the caller gets a running client.
		client.startLocation();
		return client;
	}
}
