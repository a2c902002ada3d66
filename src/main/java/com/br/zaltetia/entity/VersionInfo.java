/*
 * Filled from the data of type 1 replies in Connect.parse; both values are strings.
 */
package com.br.zaltetia.entity;

/**
 * 服务器上的最新版本和下载地址
 */
public class VersionInfo {

	private String version;
	private String url;

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}
}
