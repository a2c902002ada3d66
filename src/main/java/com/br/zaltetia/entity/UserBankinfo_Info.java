/*
 * Wraps a result block and a data block of bank name, card number and holder, matching the reply's
 * result and data keys.
 */
package com.br.zaltetia.entity;

/**
 * 用户的银行卡信息
 */
public class UserBankinfo_Info {

	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String bank_name;
		private String card_no;
		private String card_holder;
	}
}
