/*
 * Lists a user's account payment types, one row each with name, total and balance, and attaches a
 * withdraw handler to every row. A click reads the stored user's profile status and passes it to
 * is_examine, which shows a complete-your-profile dialog whose confirm opens bank card binding,
 * shows a waiting dialog, or opens GetMoneyActivity with the type id and balance. Row views are
 * reused through a Holder kept in each view's tag.
 */
package com.br.zaltetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.br.zaltetia.R;
import com.br.zaltetia.activity.BindTheBankCardActivity;
import com.br.zaltetia.activity.GetMoneyActivity;
import com.br.zaltetia.appconfig.SPConfig;
import com.br.zaltetia.entity.User_account_paytypeInfo;
import com.br.zaltetia.util.DialogUtil;
import com.br.zaltetia.util.ToolUtil;
import com.br.zaltetia.util.log;

import java.util.ArrayList;

public class IncomeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list by reference, so later changes to it show up only after the list
	 * view redraws its rows.
	 */
	private ArrayList<User_account_paytypeInfo> alist;
	private SPConfig spConfig;

	public IncomeAdapter(Context context,
			ArrayList<User_account_paytypeInfo> generalincome) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		alist = generalincome;
		spConfig = SPConfig.getInstance(context);
	}

	@Override
	public int getCount() {
		return alist.size();
	}

	@Override
	public Object getItem(int position) {
		return alist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		// A fresh view gets its TextViews looked up once and stored in its tag; a recycled view
		// reuses that Holder, which skips the findViewById calls.
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.incomes_item, null);
			holder.text_total_name = (TextView) view.findViewById(R.id.title); // 类型
			holder.text_total_num = (TextView) view
					.findViewById(R.id.money_text_casetotal_num); // 总额
			holder.text_yu_num = (TextView) view
					.findViewById(R.id.money_text_case_num); // 余额
			holder.text_get = (TextView) view
					.findViewById(R.id.money_text_case_get);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		final User_account_paytypeInfo info = alist.get(position);
		holder.text_total_name.setText(info.getPt_name());
		holder.text_total_num.setText("总额:￥" + info.getTotal_money());
		holder.text_yu_num.setText("余额:￥" + info.getMoney());
		// The listener is replaced on every bind and captures this row's info, so a recycled row
		// never withdraws from the type it showed before.
		holder.text_get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The profile status is read from SPConfig at click time, not at bind time, so it
				// reflects the latest saved user info.
				is_examine(info.getPtid(), info.getMoney(), spConfig
						.getUserInfo().getProfile().getStatus());
			}
		});
		return view;
	}

	class Holder {
		public TextView text_total_name;
		public TextView text_total_num;
		public TextView text_yu_name;
		public TextView text_yu_num;
		public TextView text_get;
	}

	/**
	 * 提现之前，判断
	 */
	void is_examine(String ptid, String usable, String is_examine) {
		log.e("is_examine=" + is_examine);
		// is_examine must be non-null since equals is called on it; values other than "0", "1" and
		// "2" do nothing.
		if (is_examine.equals("2")) {
			DialogUtil dialogUtil = new DialogUtil(context, "提示", 1,
					new DialogUtil.OnCancleAndConfirmListener() {

						@Override
						public void confirm() {
							// 绑定银行卡
							Intent toBindTheBankCardActivity = new Intent(
									context, BindTheBankCardActivity.class);
							context.startActivity(toBindTheBankCardActivity);
						}

						@Override
						public void cancle() {

						}

					});

			TextView content = new TextView(context);
			content.setText("请完善资料");
			// The message text is set on the dialog after it is constructed.
			dialogUtil.setContent(content);

		} else if (is_examine.equals("0")) {// 0审核中1审核通过2未认证
			DialogUtil dialogUtil = new DialogUtil(context, "提示", 1,
					new DialogUtil.OnCancleAndConfirmListener() {

						@Override
						public void confirm() {

						}

						@Override
						public void cancle() {

						}
					});
			TextView content = new TextView(context);
			content.setText("还未审核中，请等待");
			dialogUtil.setContent(content);
		} else if (is_examine.equals("1")) {
			// GetMoneyActivity receives the type id, the balance string as "usable", and a fixed
			// type of "1".
			Bundle bundle2 = new Bundle();
			bundle2.putString("ptid", ptid);
			bundle2.putString("usable", usable);
			bundle2.putString("type", "1");
			ToolUtil.startIntentPost(context, GetMoneyActivity.class, bundle2);
		}
	}

}
