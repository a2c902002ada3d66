package com.br.zaltetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.zaltetia.R;
import com.br.zaltetia.entity.WalletDataInfo;

import java.util.ArrayList;

/**
 * One tile per entry with its name and image. Image "1" is a blank tile, "2" the placeholder
 * tile, anything else an image URL.
 */
public class MyGridViewCustomAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<WalletDataInfo> list;

	public MyGridViewCustomAdapter(Context context, ArrayList<WalletDataInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
			holder.text = (TextView) convertView.findViewById(R.id.grid_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WalletDataInfo info = list.get(position);
		holder.text.setText(info.getName());
		String image = info.getImage();
		// The tag is never null, so a late download for an earlier URL of a reused view is not
		// set on it (ImageLoader sets the bitmap only when the tag is null or equals its URL).
		if (image == null || image.equals("1")) {
			holder.image.setTag("1");
			holder.image.setImageDrawable(null);
		} else if (image.equals("2")) {
			holder.image.setTag("2");
			holder.image.setImageResource(R.drawable.ic_launcher);
		} else if (!image.equals(holder.image.getTag())) {
			holder.image.setTag(image);
			holder.image.setImageDrawable(null);
			ImageLoader.getInstance(context).loadImage(image, holder.image);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView text;
	}
}
