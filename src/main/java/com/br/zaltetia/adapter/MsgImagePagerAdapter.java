/*
 * Same banner behaviour as ImagePagerAdapter; its constructor just passes all three lists through
 * unchanged.
 */
package com.br.zaltetia.adapter;

import android.content.Context;

import java.util.ArrayList;

public class MsgImagePagerAdapter extends ImagePagerAdapter {

	public MsgImagePagerAdapter(Context context, ArrayList<String> imageIdList,
			ArrayList<String> urllist, ArrayList<String> urlTitlesList) {
		super(context, imageIdList, urllist, urlTitlesList);
	}
}
