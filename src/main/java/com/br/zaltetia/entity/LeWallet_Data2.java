/*
 * Models a reply whose data block holds three lists, plus a selected menu index that lives only in
 * memory. The lists start empty, and Gson runs the default constructor, so a reply that lacks one
 * of the keys still leaves a non-null list to iterate.
 */
package com.br.zaltetia.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐钱包的内容: 轮播图、礼品广告和菜单. 左侧菜单的选中项属于界面, 不保存也不从服务器读取.
 */
public class LeWallet_Data2 {

	private DataBean data = new DataBean();
	/**
	 * Gson skips transient fields when reading and writing, so a parsed instance always has 0 here
	 * until the screen sets it.
	 */
	private transient int leftPositionSelected;

	public DataBean getData() {
		return data;
	}

	public int getLeftPositionSelected() {
		return leftPositionSelected;
	}

	public void setLeftPositionSelected(int leftPositionSelected) {
		this.leftPositionSelected = leftPositionSelected;
	}

	public static class DataBean {
		private ArrayList<BannerBean> banner = new ArrayList<BannerBean>();
		private ArrayList<GiftAdBean> giftAd = new ArrayList<GiftAdBean>();
		private List<MenuBean> menu = new ArrayList<MenuBean>();

		public ArrayList<BannerBean> getBanner() {
			return banner;
		}

		public ArrayList<GiftAdBean> getGiftAd() {
			return giftAd;
		}

		public List<MenuBean> getMenu() {
			return menu;
		}

		/** 轮播图, 与广告的字段相同 */
		public static class BannerBean extends AD_DataInfo {
		}

		/**
		 * Gift ads carry exactly the banner fields, so one adapter can handle both kinds.
		 */
		public static class GiftAdBean extends BannerBean {
		}

		public static class MenuBean {
			private String title;
			/**
			 * Unlike the lists above, this one has no initializer, so it is null when the menu
			 * entry has no child key.
			 */
			private List<ChildsBeanNew> child;

			public String getTitle() {
				return title;
			}

			public List<ChildsBeanNew> getChild() {
				return child;
			}
		}
	}
}
