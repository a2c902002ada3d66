package com.br.zaltetia.util;

/**
 * ImageLoader 持有的网络图片工具; 下载由 ImageLoader 自己完成
 */
public class GetImageFromNetwork {

	private static GetImageFromNetwork instance = new GetImageFromNetwork();

	public static GetImageFromNetwork getInstance() {
		return instance;
	}
}
