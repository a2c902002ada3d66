/*
 * Checks the balance screen for a logged-in user: the pay-type list filled from the backend, the
 * withdraw button on a row, and the back button. The same withdraw view is clicked three times
 * while the saved profile status changes, so the screen must read the status at tap time rather
 * than when the list was built.
 */
package com.br.zaltetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.br.zaltetia.AppTest;
import com.br.zaltetia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BalanceProActivityTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsThePayTypesAndWithdrawsByReviewStatus() {
		logIn("13800000001", "123456");
		BalanceProActivity activity = Robolectric.buildActivity(BalanceProActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.balance_listview);
		// The adapter is set once the account request answers, so its presence shows that the data
		// has loaded.
		await("the account", () -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("微信支付", text(row, R.id.title));
		assertEquals("总额:￥1200.00", text(row, R.id.money_text_casetotal_num));
		assertEquals("余额:￥300.50", text(row, R.id.money_text_case_num));

		// Withdrawing from the first row passes that pay type's id and usable balance on to the
		// withdraw page.
		View withdraw = row.findViewById(R.id.money_text_case_get);
		withdraw.performClick();
		Intent getMoney = assertStarted(GetMoneyActivity.class);
		assertEquals("1", getMoney.getStringExtra("ptid"));
		assertEquals("300.50", getMoney.getStringExtra("usable"));
		assertEquals("1", getMoney.getStringExtra("type"));

		// Status 2 blocks the withdraw with a dialog whose confirm leads to bank-card binding.
		// Status 0 shows a wait message, and its confirm starts nothing.
		editProfile("status", "2");
		withdraw.performClick();
		assertEquals("请完善资料", dialogText());
		confirmDialog();
		assertStarted(BindTheBankCardActivity.class);

		editProfile("status", "0");
		withdraw.performClick();
		assertEquals("还未审核中，请等待", dialogText());
		confirmDialog();
		assertNull(nextStarted());

		activity.findViewById(R.id.head_img_left).performClick();
		assertTrue(activity.isFinishing());
	}
}
