/*
 * Holds a parsed reply with a result block and a data block carrying a short URL and merchant
 * status, read through getters only.
 */
package com.br.zaltetia.entity;

/**
 * 用户的收款码和商户状态
 */
public class GetUserSconCode {

	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String short_url;
		private String mer_status;

		public String getShort_url() {
			return short_url;
		}

		public String getMer_status() {
			return mer_status;
		}
	}
}
