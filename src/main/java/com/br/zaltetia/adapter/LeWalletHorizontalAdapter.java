/*
 * Builds the tab strip views, each from the horizontal_item layout, reusing inflated views through
 * a ViewHolder kept in the view's tag. Titles and icons are parallel lists read by position, and
 * selectIndex decides which title gets the highlight colour when a view is bound. Icons load
 * through ImageLoader, and the view's tag remembers which URL it already shows.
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

import java.util.ArrayList;

/**
 * The tabs of LeWalletWebViewActivity: a title and an icon each, screenWidth / 4 wide. The
 * selected tab's title is in bill_bule.
 */
public class LeWalletHorizontalAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> titles;
	private ArrayList<String> icons;
	private int screenWidth;
	/**
	 * -1 matches no position, so no tab is highlighted until setSelectIndex is called.
	 */
	private int selectIndex = -1;

	public LeWalletHorizontalAdapter(Context context, ArrayList<String> titles, ArrayList<String> icons, int screenWidth) {
		this.context = context;
		this.titles = titles;
		this.icons = icons;
		this.screenWidth = screenWidth;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.horizontal_item_image);
			holder.text = (TextView) convertView.findViewById(R.id.horizontal_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: on a 1080-pixel-wide screen each tab is 270 pixels wide, so four fit across.
		convertView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
		holder.text.setText(titles.get(position));
		// Both branches set a colour, so a reused view never keeps the highlight of the tab it
		// showed before.
		if (position == selectIndex) {
			holder.text.setTextColor(context.getResources().getColor(R.color.bill_bule));
		} else {
			holder.text.setTextColor(context.getResources().getColor(R.color.text_black_color));
		}
		// icons needs at least as many entries as titles, because it is read by the same position.
		String icon = icons.get(position);
		// Loads only when the view shows another icon, so a rebind does not blank the icon.
		if (icon != null && !icon.equals(holder.image.getTag())) {
			holder.image.setTag(icon);
			holder.image.setImageDrawable(null);
			ImageLoader.getInstance(context).loadImage(icon, holder.image);
		}
		return convertView;
	}

	/**
	 * Only records the index; the colours change the next time views are bound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectIndex(int i) {
		selectIndex = i;
	}

	static class ViewHolder {
		ImageView image;
		TextView text;
	}
}
