/*
 * Opens the web-page screen with an intent carrying a status, a URL, a title and, optionally,
 * child tabs. It reads what the WebView last loaded through its Robolectric shadow. Status 0 with
 * children shows a tab strip and loads the first tab's link. Statuses 2, 3 and 9 load the URL
 * directly without tabs, and status 1 loads nothing. Chat-scheme links are handed to another app
 * by a view intent.
 */
package com.br.zaltetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.br.zaltetia.AppTest;
import com.br.zaltetia.R;
import com.br.zaltetia.entity.ChildsBeanNew;
import com.br.zaltetia.view.HorizontalListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class LeWalletWebViewActivityTest extends AppTest {

	/**
	 * Children are added only when given, so in the other cases the screen gets no le_child extra
	 * at all.
	 */
	private LeWalletWebViewActivity open(String status, String url, ArrayList<ChildsBeanNew.ChildBean2> children) {
		Intent intent = new Intent(app, LeWalletWebViewActivity.class)
				.putExtra("status", status).putExtra("le_url", url).putExtra("le_title", "美食与外卖");
		if (children != null) {
			intent.putExtra("le_child", children);
		}
		return Robolectric.buildActivity(LeWalletWebViewActivity.class, intent).setup().get();
	}

	private static String loaded(LeWalletWebViewActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.mywebview)).getLastLoadedUrl();
	}

	@Test
	public void childTabsLoadTheirLinks() {
		ArrayList<ChildsBeanNew.ChildBean2> children = new Gson().fromJson(
				"[{title:'快餐',link:'http://a/fast'},{title:'甜品',link:'http://a/dessert'}]",
				new TypeToken<ArrayList<ChildsBeanNew.ChildBean2>>() {
				}.getType());
		LeWalletWebViewActivity activity = open("0", null, children);
		HorizontalListView tabs = activity.findViewById(R.id.horizon_listview);
		assertEquals(View.VISIBLE, tabs.getVisibility());
		assertEquals("美食与外卖", ((TextView) activity.findViewById(R.id.head_text_title)).getText().toString());
		assertEquals("http://a/fast", loaded(activity));

		View second = tabs.getChildAt(1);
		// The x position is the second tab's centre, taken relative to the strip and corrected for
		// the strip's horizontal scroll.
		tap(tabs, (second.getLeft() + second.getRight()) / 2f - tabs.getScrollX(), second.getHeight() / 2f);
		assertEquals("http://a/dessert", loaded(activity));
		assertEquals(activity.getResources().getColor(R.color.bill_bule),
				((TextView) tabs.getChildAt(1).findViewById(R.id.horizontal_item_text)).getCurrentTextColor());

		WebView web = activity.findViewById(R.id.mywebview);
		// With two history entries, the back key goes back in the page instead of closing the
		// screen: onKeyDown returns true and goBack runs once.
		shadowOf(web).pushEntryToHistory("http://a/fast");
		shadowOf(web).pushEntryToHistory("http://a/dessert");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		activity.findViewById(R.id.head_img_left).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherStatusesLoadTheUrlWithoutTabs() {
		for (String status : new String[] {"2", "3", "9"}) {
			LeWalletWebViewActivity activity = open(status, "http://a/page", null);
			assertEquals(View.GONE, activity.findViewById(R.id.horizon_listview).getVisibility());
			assertEquals("http://a/page", loaded(activity));
		}
		// Status 1 leaves the last loaded URL null.
		assertNull(loaded(open("1", "http://a/page", null)));
	}

	@Test
	public void chatLinksLeaveForAnotherApp() {
		LeWalletWebViewActivity activity = open("2", "http://a/page", null);
		WebView web = activity.findViewById(R.id.mywebview);
		for (String link : new String[] {"mqqwpa://im/chat?uin=1", "weixin://dl/chat"}) {
			// onPageStarted is called directly on the screen's WebViewClient, as if the page
			// started on that link.
			shadowOf(web).getWebViewClient().onPageStarted(web, link, null);
			Intent intent = nextStarted();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(link, intent.getDataString());
		}
		// With activity checks on, a view intent that no installed app handles does not start, and
		// the screen must still not finish.
		shadowOf(app).checkActivities(true); // neither app installed: the page stays
		shadowOf(web).getWebViewClient().onPageStarted(web, "weixin://dl/chat", null);
		assertFalse(activity.isFinishing());
	}
}
