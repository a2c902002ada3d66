/*
 * Builds every endpoint URL by appending a path to BASE_URL.
 */
package com.br.zaltetia.appconfig;

/**
 * 接口地址. 服务器地址取系统属性 zaltetia.server, 默认是本机的后台.
 */
public class WebSite {

	/**
	 * Read once when the class loads, so changing the property later does not change these
	 * constants. The default ends with a slash so each path can be appended directly.
	 */
	public static final String BASE_URL = System.getProperty("zaltetia.server",
			"http://127.0.0.1:8086/");

	/** 广告 */
	public static final String AD_URL = BASE_URL + "ad";
	/** 乐钱包的内容 */
	public static final String PUSH_LE_WALLET_DATA = BASE_URL + "lewallet";
	/** 商家合作信息 */
	public static final String Get_merchant_coorpration_Url = BASE_URL + "merchant";
	/** 登录 */
	public static final String LoginUrl = BASE_URL + "login";
	/** 等级费率 */
	public static final String SearchLevelFeeUrl = BASE_URL + "levelfee";
	/** 银行卡信息 */
	public static final String Get_Bank_url = BASE_URL + "bank";
	/** 定制化项目 */
	public static final String Get_Projcet_Url = BASE_URL + "projects";
	/** 账户信息 */
	public static final String AccountUrl = BASE_URL + "account";
	/** 收款码 */
	public static final String Get_User_Scan_Code = BASE_URL + "scancode";
	/** 版本更新 */
	public static final String VersionUrl = BASE_URL + "version";
}
