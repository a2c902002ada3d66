package com.br.zaltetia.adapter;

import android.content.Context;

/**
 * A MyGridTopAdapter under another name, with no behaviour of its own.
 */
public class MyGridViewOneAdapter extends MyGridTopAdapter {

	public MyGridViewOneAdapter(Context context, String[] texts, int[] images) {
		super(context, texts, images);
	}
}
