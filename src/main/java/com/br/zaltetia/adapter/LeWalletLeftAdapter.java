/*
 * Adapts the top-level menu of a LeWallet_Data2 into the left column list, one title per menu
 * entry. Selection state lives on the data object rather than the adapter: getView highlights the
 * row whose index equals getLeftPositionSelected, so after that value changes the list must redraw
 * to move the highlight.
 */
package com.br.zaltetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.zaltetia.R;
import com.br.zaltetia.entity.LeWallet_Data2;

/**
 * 左边的显示菜单的
 */

public class LeWalletLeftAdapter extends BaseAdapter {

	private LeWallet_Data2 leWallet_data;
	private Context context;

	public LeWalletLeftAdapter(Context context, LeWallet_Data2 leWallet_data) {
		this.context = context;
		this.leWallet_data = leWallet_data;
	}



	@Override
	public int getCount() {
		// Reads through the data object on every call, so the count follows the current menu list.
		return leWallet_data.getData().getMenu().size();
	}

	@Override
	public Object getItem(int position) {
		return leWallet_data.getData().getMenu().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dish_left_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvLeft = (TextView) convertView.findViewById(R.id.tv_left);
			viewHolder.layout_left_item = (LinearLayout) convertView.findViewById(R.id.layout_left_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		LeWallet_Data2.DataBean.MenuBean dish_menu = leWallet_data.getData().getMenu().get(position);
		viewHolder.tvLeft.setText(dish_menu.getTitle());
		
		
		// Both branches set the background and the text color, so a recycled row never keeps the
		// highlight of the row it showed before.
		if (leWallet_data.getLeftPositionSelected() == position) {
			viewHolder.layout_left_item.setBackgroundResource(R.drawable.view_left_listview_item_bg_select);
			viewHolder.tvLeft.setTextColor(context.getResources().getColor(R.color.bill_bule));
		} else {
			viewHolder.layout_left_item.setBackgroundResource(R.drawable.view_left_listview_item_bg_unselect);
			viewHolder.tvLeft.setTextColor(context.getResources().getColor(R.color.white));
		}
		
		

		return convertView;
	}

	static class ViewHolder {
		TextView tvLeft;
		LinearLayout layout_left_item;

	}
}
