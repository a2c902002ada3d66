/*
 * Response body filled by Gson: a result status, plus data holding the per-payment-type list and a
 * total. BalanceProActivity checks the result code before it reads the data.
 */
package com.br.zaltetia.entity;

import java.util.ArrayList;

/**
 * 账户信息: 各支付方式的金额和可提现分润
 */
public class Account_Info {

	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private ArrayList<User_account_paytypeInfo> paytype;
		private Total total;

		public ArrayList<User_account_paytypeInfo> getPaytype() {
			return paytype;
		}

		public Total getTotal() {
			return total;
		}
	}

	public static class Total {
		private String split_usable;

		public String getSplit_usable() {
			return split_usable;
		}
	}
}
