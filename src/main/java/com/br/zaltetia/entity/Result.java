/*
 * Connect reads this from the result key of each reply; for any code other than success, msg
 * becomes the failure text given to the listener.
 */
package com.br.zaltetia.entity;

/**
 * 接口返回的结果, code 10000 为成功
 */
public class Result {

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
