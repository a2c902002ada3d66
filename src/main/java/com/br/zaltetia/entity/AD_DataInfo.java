/*
 * Read-only holder for one ad's image, link and name, filled by Gson.
 */
package com.br.zaltetia.entity;

/**
 * 一条广告
 */
public class AD_DataInfo {

	private String image;
	private String url;
	private String name;

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}
}
