/*
 * Drives the city-services screen. A captured location listener is fed a fix, and the screen then
 * saves the position, titles itself by city and loads the wallet data into a left menu of sections
 * and a right sectioned list. The tests check how the two lists track each other, the
 * header-and-item layout of the right adapter, where each row leads, and the head bar, gift panel
 * and banner.
 */
package com.br.zaltetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.br.zaltetia.AppTest;
import com.br.zaltetia.R;
import com.br.zaltetia.bannerview.ViewFlow;
import com.br.zaltetia.entity.ChildsBeanNew;
import com.br.zaltetia.view.SectionedBaseAdapter;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class LeWalletActivityTest extends AppTest {

	private LeWalletActivity activity;
	private ListView left;
	private ListView right;

	@Before
	public void open() throws Exception {
		// This must run before the activity is built, because the activity hands its listener to
		// the location client during setup.
		captureLocationListener();
		activity = Robolectric.buildActivity(LeWalletActivity.class).setup().get();
		left = activity.findViewById(R.id.left_listview);
		right = activity.findViewById(R.id.pinnedheader_listview);
	}

	/**
	 * Feeds a fix in the given city, then waits for the left menu to get rows, which shows that
	 * the wallet answer has arrived.
	 */
	private void locate(String city) {
		AMapLocation location = new AMapLocation("gps");
		location.setLatitude(24.48);
		location.setLongitude(118.09);
		location.setAddress("思明区");
		location.setCity(city);
		locationListener.onLocationChanged(location);
		await("wallet data", () -> left.getAdapter().getCount() > 0);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The row of the right list at position, laid out by its adapter. */
	private View rightRow(int position) {
		// getView builds a fresh row with no recycled view, so rows that are not on screen can
		// still be clicked.
		return right.getAdapter().getView(position, null, right).findViewById(R.id.layout_item);
	}

	@Test
	public void opensWithTheLocationAndTheWalletData() {
		// Before any fix no wallet request has answered, so the menu is empty.
		assertEquals(0, left.getAdapter().getCount());
		locate("厦门市");
		SharedPreferences saved = app.getSharedPreferences("config", 0);
		assertEquals("24.48", saved.getString("lat", null));
		assertEquals("118.09", saved.getString("lon", null));
		assertEquals("思明区", saved.getString("address", null));
		assertEquals("搜天下·厦门", text(R.id.head_text_title) + text(R.id.head_text_time));
		assertEquals(2, left.getAdapter().getCount());
		// Two sections of three items each give 8 rows, because each section adds one header row:
		// (3 + 1) + (3 + 1).
		assertEquals(8, right.getAdapter().getCount());
		ViewFlow banner = activity.findViewById(R.id.le_viewflow);
		assertTrue(((String) banner.getAdapter().getItem(banner.getDisplayedChild())).endsWith("img/banner1.png"));
		ViewFlow gift = activity.findViewById(R.id.gift_viewflow);
		assertTrue(((String) gift.getAdapter().getItem(gift.getDisplayedChild() + 1)).endsWith("img/gift2.png"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_gift).getVisibility());
		// Ads and merchant data come from their own requests, which may answer after the wallet
		// data, so they are awaited separately.
		await("ads and merchant data", () -> sp.getAD_Data() != null && sp.getBNS_url() != null);
		assertEquals(2, sp.getAD_Data().getList().size());
		assertEquals("400-800-1234", sp.getBNS_url().getOp_tel());
	}

	@Test
	public void anEmptyCityIsBeijingAndAFailedRequestShowsItsMessage() {
		// Removing the wallet entry from the backend data makes the request fail; finally puts it
		// back so later tests see it.
		JsonElement wallet = backend.data.remove("lewallet");
		try {
			AMapLocation location = new AMapLocation("gps");
			location.setCity("");
			locationListener.onLocationChanged(location);
			await("the failure", () -> "暂无数据".equals(toast()));
		} finally {
			backend.data.add("lewallet", wallet);
		}
		// An empty city is saved as 北京, and after the failure the menu stays empty.
		assertEquals("北京", sp.getAddr());
		assertEquals(0, left.getAdapter().getCount());
	}

	@Test
	public void theLeftMenuAndTheRightListFollowEachOther() {
		locate("厦门市");
		// Choosing the second menu entry scrolls the right list to position 4, that section's
		// header, and colours the entry. Later, selecting row 5 inside that section colours it
		// again even though the first entry was chosen in between.
		left.performItemClick(left.getChildAt(1), 1, 1);
		idle();
		assertEquals(activity.getResources().getColor(R.color.bill_bule),
				((TextView) left.getChildAt(1).findViewById(R.id.tv_left)).getCurrentTextColor());
		assertEquals(4, right.getFirstVisiblePosition());

		left.performItemClick(left.getChildAt(0), 0, 0);
		idle();
		right.setSelection(5);
		idle();
		assertEquals(activity.getResources().getColor(R.color.bill_bule),
				((TextView) left.getChildAt(1).findViewById(R.id.tv_left)).getCurrentTextColor());
	}

	@Test
	public void sectionsAreAHeaderRowFollowedByTheirItems() {
		locate("厦门市");
		SectionedBaseAdapter adapter = (SectionedBaseAdapter) right.getAdapter();
		int[] sections = {0, 0, 0, 0, 1, 1, 1, 1};
		// Headers sit at 0 and 4, and every other position is an item of the section that starts
		// before it.
		for (int position = 0; position < sections.length; position++) {
			assertEquals(sections[position], adapter.getSectionForPosition(position));
			assertEquals(position == 0 || position == 4, adapter.isSectionHeader(position));
		}
		// Position 5 is item 0 of section 1: 5 minus the section start 4, minus 1 for the header.
		assertEquals("附近商家", ((ChildsBeanNew) adapter.getItem(5)).getTitle());
	}

	@Test
	public void aRowOpensWhatItsStatusSays() {
		locate("厦门市");
		// Row 1 opens a web page with its own link and title, and row 2 passes its two children
		// along.
		rightRow(1).performClick();
		Intent page = assertStarted(LeWalletWebViewActivity.class);
		assertTrue(page.getStringExtra("le_url").endsWith("page/takeout"));
		assertEquals("美食与外卖", page.getStringExtra("le_title"));

		rightRow(2).performClick();
		ArrayList<?> children = (ArrayList<?>) assertStarted(LeWalletWebViewActivity.class)
				.getSerializableExtra("le_child");
		assertEquals(2, children.size());

		// Row 5 opens the map, and row 3 only shows a coming-soon toast.
		rightRow(5).performClick();
		assertEquals("附近商家", assertStarted(MapActivity.class).getStringExtra("le_title"));

		rightRow(3).performClick();
		assertEquals("该服务即将开放", toast());
		assertNull(nextStarted());

		// Row 6 needs a login. Without one it shows a dialog leading to LoginActivity; with one
		// its link ends with the access token and user id 1001.
		rightRow(6).performClick();
		assertEquals("请先登录", dialogText());
		confirmDialog();
		assertStarted(LoginActivity.class);

		String token = logIn("13800000001", "123456").getAccess_token();
		rightRow(6).performClick();
		assertTrue(assertStarted(LeWalletWebViewActivity.class).getStringExtra("le_url")
				.endsWith("page/taxi/access_token/" + token + "/usid/1001"));
	}

	@Test
	public void theHeadBarAndTheBanner() {
		locate("厦门市");
		activity.findViewById(R.id.head_text_time).performClick();
		// The city picker is started for a result with request code 1001.
		assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertStarted(SeletCityActivity.class);

		activity.findViewById(R.id.head_img_left2).performClick();
		Intent tab = assertStarted(Main_Tab_Activity.class);
		// Main_Tab_Activity is built from the captured intent, so its own start of Wallet_Activity
		// and its finish can be checked.
		Main_Tab_Activity main = Robolectric.buildActivity(Main_Tab_Activity.class, tab).setup().get();
		assertStarted(Wallet_Activity.class);
		assertTrue(main.isFinishing());

		// The close icon hides the gift panel, and the right head icon shows it again.
		activity.findViewById(R.id.iv_close).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.layout_gift).getVisibility());
		activity.findViewById(R.id.head_img_right).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_gift).getVisibility());

		// The banner responds to a touch sequence rather than performClick, so tap dispatches down
		// and up events.
		tap(activity.findViewById(R.id.le_viewflow));
		Intent page = assertStarted(LeWalletWebViewActivity.class);
		assertEquals("2", page.getStringExtra("status"));
		assertTrue(page.getStringExtra("le_url").endsWith("page/banner1"));
		assertEquals("本地美食节", page.getStringExtra("le_title"));
	}
}
