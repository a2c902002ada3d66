/*
 * Adapter for banner images given as URL strings, with a link list and a title list that are read
 * at the same index as the images. Each view loads its image through ImageLoader, and its click
 * handler opens the matching link with the title. getPosition is the single point where a looping
 * position is mapped back into the lists.
 */
package com.br.zaltetia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.br.zaltetia.activity.LeWalletWebViewActivity;
import com.br.zaltetia.util.ToolUtil;

import java.util.ArrayList;

/**
 * Banner images. With the infinite loop on the count has no end and position % size picks the
 * image. A tap on an image with a link opens the link in LeWalletWebViewActivity.
 */
public class ImagePagerAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> imageIdList;
	private ArrayList<String> linkUrlArray;
	private ArrayList<String> urlTitlesList;
	/**
	 * Taken from imageIdList once in the constructor, so later changes to that list are not seen
	 * here.
	 */
	private int size;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, ArrayList<String> imageIdList,
			ArrayList<String> urllist, ArrayList<String> urlTitlesList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.linkUrlArray = urllist;
		this.urlTitlesList = urlTitlesList;
		this.size = imageIdList.size();
		this.isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		// An empty list gives 0 even when looping, which also keeps getPosition from taking a
		// remainder by zero.
		if (size == 0) {
			return 0;
		}
		return isInfiniteLoop ? Integer.MAX_VALUE : size;
	}

	private int getPosition(int position) {
		// Example: with 3 images and looping on, position 7 maps to index 1.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public Object getItem(int position) {
		return imageIdList.get(getPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ImageView imageView;
		if (view == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = (ImageView) view;
		}
		final int index = getPosition(position);
		String url = imageIdList.get(index);
		imageView.setTag(url);
		// Clears the bitmap left on a reused view so it does not show while the new image loads.
		imageView.setImageDrawable(null);
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance(context).loadImage(url, imageView);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// linkUrlArray and urlTitlesList need at least as many entries as imageIdList,
				// because they are read at the same index.
				String url = linkUrlArray.get(index);
				if (url != null && !url.equals("")) {
					Bundle bundle = new Bundle();
					bundle.putString("status", "2");
					bundle.putString("le_url", url);
					bundle.putString("le_title", urlTitlesList.get(index));
					ToolUtil.startIntentPost(context, LeWalletWebViewActivity.class, bundle);
				}
			}
		});
		return imageView;
	}

	/**
	 * @param isInfiniteLoop the isInfiniteLoop to set
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
}
