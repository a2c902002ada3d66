/*
 * Holder filled by Gson for a list of AD_DataInfo entries.
 */
package com.br.zaltetia.entity;

import java.util.ArrayList;

/**
 * 广告列表
 */
public class AD_Data {

	private ArrayList<AD_DataInfo> list;

	public ArrayList<AD_DataInfo> getList() {
		return list;
	}
}
