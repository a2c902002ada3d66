/*
 * Connect.parse reads the data of a type 62 reply as a list of these, one per icon. need_token is
 * kept as a string and is not checked here. The setters let entries be built or changed outside
 * parsing.
 */
package com.br.zaltetia.entity;

/**
 * 钱包页的定制化图标
 */
public class WalletDataInfo {

	private String name;
	private String image;
	private String url;
	private String need_token;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNeed_token() {
		return need_token;
	}

	public void setNeed_token(String need_token) {
		this.need_token = need_token;
	}
}
