/*
 * Parsed from the data of type 61 replies in Connect.parse; both values are kept as strings.
 */
package com.br.zaltetia.entity;

/**
 * 商家合作信息: 客服电话和网页地址
 */
public class MerChantCoorpationData {

	private String op_tel;
	private String replace_url;

	public String getOp_tel() {
		return op_tel;
	}

	public String getReplace_url() {
		return replace_url;
	}
}
