/*
 * Fills a grid from two parallel arrays, one label and one drawable id per cell. Views from
 * grid_item are reused through a ViewHolder kept in the tag, and each bind sets both the image and
 * the text.
 */
package com.br.zaltetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.zaltetia.R;

/**
 * One cell per entry: the drawable of images[i] over the label texts[i].
 */
public class MyGridTopAdapter extends BaseAdapter {

	private Context context;
	private String[] texts;
	/**
	 * Must hold at least as many drawable ids as texts has entries, since getCount counts texts
	 * alone.
	 */
	private int[] images;

	public MyGridTopAdapter(Context context, String[] texts, int[] images) {
		this.context = context;
		this.texts = texts;
		this.images = images;
	}

	@Override
	public int getCount() {
		return texts.length;
	}

	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflates only when there is no view to reuse. On reuse, the holder in the tag spares
			// the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
			holder.text = (TextView) convertView.findViewById(R.id.grid_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setImageResource(images[position]);
		holder.text.setText(texts[position]);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView text;
	}
}
