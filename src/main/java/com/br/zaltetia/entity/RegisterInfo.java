/*
 * Carries form values into Connect.httpUtil, which turns each field into a request parameter named
 * after that field. There are only setters: a field never set stays null, and Gson leaves null
 * fields out of the JSON tree, so it is not sent.
 */
package com.br.zaltetia.entity;

/**
 * 请求的表单字段, 为空的字段不提交
 */
public class RegisterInfo {

	private String mobile;
	private String password;
	private String os;
	private String machine_code;
	/**
	 * Connect.httpUtil later writes the RequestParam pfid under the same key, and that value
	 * replaces this one.
	 */
	private String pfid;
	private String lfid;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setMachine_code(String machine_code) {
		this.machine_code = machine_code;
	}

	public void setPfid(String pfid) {
		this.pfid = pfid;
	}

	public void setLfid(String lfid) {
		this.lfid = lfid;
	}
}
