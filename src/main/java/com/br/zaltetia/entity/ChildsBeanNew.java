/*
 * Read-only data filled by Gson with no setters; each field is read from the JSON key of the same
 * name. status is kept as a string, so comparisons with it must use strings such as "0". An item
 * may hold nested ChildBean2 entries, each with its own title, icon and link.
 */
package com.br.zaltetia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 乐钱包菜单下的一项. status: 0 网页, 1 地图, 2 提示remark, 3 需要登录的网页
 */
public class ChildsBeanNew {

	private String title;
	private String icon;
	private String link;
	private String status;
	private String remark;
	private List<ChildBean2> child;

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getLink() {
		return link;
	}

	public String getStatus() {
		return status;
	}

	public String getRemark() {
		return remark;
	}

	public List<ChildBean2> getChild() {
		return child;
	}

	/**
	 * Serializable, unlike ChildsBeanNew itself.
	 */
	public static class ChildBean2 implements Serializable {
		private String title;
		private String icon;
		private String link;

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public String getLink() {
			return link;
		}
	}
}
