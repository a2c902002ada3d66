/*
 * Gson fills its three strings from the data of type 5 replies in Connect.parse.
 */
package com.br.zaltetia.entity;

/**
 * 会员等级的费率
 */
public class RateData {

	private String lfid;
	private String name;
	private String rate;
}
