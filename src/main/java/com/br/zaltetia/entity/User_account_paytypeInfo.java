/*
 * Gson fills it from JSON keys of the same names; the amounts are strings, so they must be parsed
 * before any arithmetic.
 */
package com.br.zaltetia.entity;

/**
 * 一种支付方式的总额和余额
 */
public class User_account_paytypeInfo {

	private String ptid;
	private String pt_name;
	private String total_money;
	private String money;

	public String getPtid() {
		return ptid;
	}

	public String getPt_name() {
		return pt_name;
	}

	public String getTotal_money() {
		return total_money;
	}

	public String getMoney() {
		return money;
	}
}
