/*
 * Holds the platform id constant that is sent along with requests.
 */
package com.br.zaltetia.appconfig;

public class AppConfig {

	/** 平台id, 随每个请求提交 */
	public static final String PFID = "1";
}
