/*
 * Exercises the wallet home screen: the banner from saved ads, the project tiles from the backend,
 * the notice dialog, the version check, expired logins, and how each entry of the top and
 * user-centre grids routes by login and saved profile fields. Grid taps use performItemClick with
 * the index constants below. Profile changes go through editProfile, which rewrites the saved
 * user, and the screen is reopened where a route is decided at open time. nextStarted and
 * dialogText then show where a tap led.
 */
package com.br.zaltetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.TextView;

import com.br.zaltetia.AppTest;
import com.br.zaltetia.R;
import com.br.zaltetia.application.YunfuApplication;
import com.br.zaltetia.bannerview.ViewFlow;
import com.br.zaltetia.entity.AD_Data;
import com.br.zaltetia.entity.LoginData;
import com.br.zaltetia.entity.WalletDataInfo;
import com.br.zaltetia.view.MyGridView;
import com.br.zaltetia.zxing.qrcodescan.MipcaActivityCapture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class Wallet_ActivityTest extends AppTest {

	/**
	 * Positions in the top grid.
	 */
	private static final int FACE_TO_FACE = 0, WEIXIN = 1, ALIPAY = 2;
	/**
	 * Positions in the user-centre grid; BALANCE through MM_CARD covers its nine entries.
	 */
	private static final int BALANCE = 0, PROFIT = 1, MEMBERS = 2, BILLS = 3, FEES = 4, UPGRADE = 5,
			GUIDE = 6, MERCHANT = 7, MM_CARD = 8;

	private Wallet_Activity activity;

	private Wallet_Activity open() {
		return activity = Robolectric.buildActivity(Wallet_Activity.class).setup().get();
	}

	private void click(int grid, int position) {
		((MyGridView) activity.findViewById(grid)).performItemClick(null, position, position);
	}

	private Adapter tiles() {
		MyGridView custom = activity.findViewById(R.id.wallet_gridview_custom);
		// The tiles arrive by request, so the adapter is awaited before use.
		await("the project tiles", () -> custom.getAdapter() != null);
		return custom.getAdapter();
	}

	private String bannerImage() {
		ViewFlow banner = activity.findViewById(R.id.viewflow);
		return (String) banner.getAdapter().getItem(banner.getDisplayedChild());
	}

	@Test
	public void opensWithTheSavedAdsAndTheProjectTiles() {
		open();
		// With no saved ads the banner shows an empty image string; saved ads reach the banner on
		// the next open.
		assertEquals("", bannerImage());
		Adapter tiles = tiles();
		String[] names = {"信用卡申请", "车险", "话费充值", "精彩待续..."};
		assertEquals(names.length, tiles.getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((WalletDataInfo) tiles.getItem(i)).getName());
		}
		sp.saveAD_Data(new Gson().fromJson("{list:[{image:'http://a/ad1.png',url:'',name:'ad'}]}", AD_Data.class));
		open();
		assertEquals("http://a/ad1.png", bannerImage());
	}

	@Test
	public void opensForAUserWithTheAccountTheMerchantStatusAndTheHintOnce() {
		logIn("13800000001", "123456");
		// With isDiglog true the screen shows its notice. Confirming clears the flag, so a pause
		// and resume shows nothing.
		YunfuApplication.isDiglog = true;
		ActivityController<Wallet_Activity> controller = Robolectric.buildActivity(Wallet_Activity.class).setup();
		activity = controller.get();
		assertEquals("今晚22点至24点系统维护", dialogText());
		assertEquals("公告", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("知道了", ((TextView) dialog().findViewById(R.id.dialog_confirm)).getText().toString());
		confirmDialog();
		assertFalse(YunfuApplication.isDiglog);
		controller.pause().resume();
		assertNull(dialogText());

		// The screen refreshes the merchant status into the saved user, and the test waits for it
		// to become 4.
		await("the merchant status", () -> "4".equals(sp.getUserInfo().getProfile().getMerchant().getMer_status()));
		Intent[] started = new Intent[1];
		// The profit entry starts its page only after the account data has loaded, so the tap is
		// retried inside the wait until an activity starts.
		await("the account data", () -> {
			click(R.id.wallet_gridview_one, PROFIT);
			return (started[0] = nextStarted()) != null;
		});
		assertEquals(ProfitShareActivity.class.getName(), started[0].getComponent().getClassName());
	}

	@Test
	public void aNewerVersionOffersItsDownload() {
		// The backend version is set to 1.0.1 to trigger the prompt, and finally restores it so
		// other tests see the usual one.
		JsonElement version = backend.data.getAsJsonObject("version").remove("version");
		backend.data.getAsJsonObject("version").addProperty("version", "1.0.1");
		try {
			open();
			await("the version prompt", () -> "发现新版本1.0.1，是否下载？".equals(dialogText()));
		} finally {
			backend.data.getAsJsonObject("version").add("version", version);
		}
		confirmDialog();
		// Confirming starts a view intent to the download page.
		Intent download = nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("page/download"));
	}

	@Test
	public void anExpiredLoginIsCleared() {
		logIn("13800000001", "123456");
		// The saved token is swapped for one the backend rejects, and opening the screen then
		// clears the saved user.
		JsonObject user = new Gson().toJsonTree(sp.getUserInfo()).getAsJsonObject();
		user.add("access_token", new JsonPrimitive("expired"));
		sp.saveUserInfo(new Gson().fromJson(user, LoginData.class));
		open();
		await("the user to be cleared", () -> sp.getUserInfo() == null);
	}

	@Test
	public void quickPayAsksForALoginThenGatesOnTheStatus() {
		open();
		click(R.id.wallet_gridview_top, FACE_TO_FACE);
		assertEquals("请先登录", dialogText());
		confirmDialog();
		assertStarted(LoginActivity.class);

		logIn("13800000001", "123456");
		// Top-grid positions 0, 1 and 2 map to pay types 1, 3 and 4.
		String[] payTypes = {"1", "3", "4"};
		for (int position : new int[] {FACE_TO_FACE, WEIXIN, ALIPAY}) {
			click(R.id.wallet_gridview_top, position);
			assertEquals(payTypes[position], assertStarted(InputMoneyActivity.class).getStringExtra("pay_type"));
		}
		// Status 2 with taste_status 1 blocks face-to-face pay but allows WeChat. Status 2 with
		// taste_status 0 sends the user to the reminder with type 1. Statuses 0, -1, 3 and 5 each
		// show their own dialog, and the confirms of 3 and 5 open profile pages. taste_status 1 on
		// status 5 lets the pay through.
		editProfile("status", "2", "taste_status", "1");
		click(R.id.wallet_gridview_top, FACE_TO_FACE);
		assertEquals("您为体验用户，不能使用当面付功能", dialogText());
		click(R.id.wallet_gridview_top, WEIXIN);
		assertStarted(InputMoneyActivity.class);

		editProfile("status", "2", "taste_status", "0");
		click(R.id.wallet_gridview_top, WEIXIN);
		assertEquals("1", assertStarted(NewUserReminderActivity.class).getStringExtra("upload_user_type"));
		editProfile("status", "0");
		click(R.id.wallet_gridview_top, WEIXIN);
		assertEquals("您的资料正在审核中，请耐心等待", dialogText());
		editProfile("status", "-1");
		click(R.id.wallet_gridview_top, WEIXIN);
		assertEquals("您的账号已冻结，请联系客服", dialogText());
		editProfile("status", "3");
		click(R.id.wallet_gridview_top, WEIXIN);
		assertEquals("您的资料未通过，请先完善资料", dialogText());
		confirmDialog();
		assertStarted(My_Info_ListActivity.class);
		editProfile("status", "5");
		click(R.id.wallet_gridview_top, WEIXIN);
		assertEquals("请完善基本信息", dialogText());
		confirmDialog();
		assertEquals("1", assertStarted(MyDataNewActivity.class).getStringExtra("upload_user_type"));
		editProfile("taste_status", "1");
		click(R.id.wallet_gridview_top, WEIXIN);
		assertStarted(InputMoneyActivity.class);
	}

	@Test
	public void theUserCentre() {
		open();
		// Without a login every user-centre entry asks for one. Each dialog is dismissed so the
		// next dialogText sees the new one, and no page starts.
		for (int position = BALANCE; position <= MM_CARD; position++) {
			click(R.id.wallet_gridview_one, position);
			assertEquals("请先登录", dialogText());
			dialog().dismiss();
		}
		assertNull(nextStarted());

		logIn("13800000001", "123456");
		open();
		// pages is indexed by the grid constants. PROFIT is null and skipped because its page
		// waits for account data.
		Class<?>[] pages = {BalanceProActivity.class, null, MerchantActivity.class, BillActivity.class,
				My_fateActivity.class, Update_Activity.class, ShareH5WebViewActivity.class,
				ApplyCommercialCodeListActivity.class, MMCardResultInfoActivity.class};
		for (int position = BALANCE; position <= MM_CARD; position++) {
			if (position != PROFIT) {
				click(R.id.wallet_gridview_one, position);
				Intent page = assertStarted(pages[position]);
				if (position == GUIDE) {
					assertTrue(page.getStringExtra("url").endsWith("page/guide?m=help&usid=1001"));
					assertEquals("新手入门", page.getStringExtra("share_text"));
				}
			}
		}

		// Status 2 with info and img both 0 sends balance to the reminder. Status 3 shows a
		// refusal dialog leading to MyDataNewActivity. Status 1 with open_taste 0 gives the
		// reminder again.
		editProfile("status", "2", "status_data.info", "0", "status_data.img", "0");
		click(R.id.wallet_gridview_one, BALANCE);
		assertStarted(NewUserReminderActivity.class);
		editProfile("status", "3");
		click(R.id.wallet_gridview_one, BALANCE);
		assertEquals("您的基本信息审核不通过，请重新提交审核", dialogText());
		confirmDialog();
		assertStarted(MyDataNewActivity.class);
		editProfile("status", "1", "open_taste", "0");
		click(R.id.wallet_gridview_one, BALANCE);
		assertStarted(NewUserReminderActivity.class);
	}

	/** Opens the screen for a user with these profile fields, then taps the entry. */
	private Intent route(int entry, String... profile) {
		// The profile is edited before open because the screen reads it when built; the result is
		// null when the tap starts nothing.
		editProfile(profile);
		open();
		click(R.id.wallet_gridview_one, entry);
		return nextStarted();
	}

	private static String page(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void merchantAndMMCardRouteByTypeStatusAndCard() {
		logIn("13800000001", "123456");
		// Edits pile up across routes. mer_status 4 opens the scanner, and if_up_mer 0 starts
		// nothing and shows a dialog. user_type 1 with if_up_mer 1 opens the scanner, mer_status 2
		// opens the code list, img 0 asks for photos, and status 2 with taste 1 and info 0 gives
		// the reminder with upload type 2.
		editProfile("mmcard.mm_status", "4");
		assertEquals(MerchantScanCodeActivity.class.getName(), page(route(MERCHANT, "merchant.mer_status", "4")));
		assertNull(route(MERCHANT, "merchant.if_up_mer", "0"));
		assertEquals("请维护商家版一码付", dialogText());
		editProfile("merchant.if_up_mer", "1", "user_type", "1");
		assertEquals(MerchantScanCodeActivity.class.getName(), page(route(MERCHANT)));
		assertEquals(ApplyCommercialCodeListActivity.class.getName(), page(route(MERCHANT, "merchant.mer_status", "2")));
		assertEquals(IDCardAndBankTakePhotoActivity.class.getName(), page(route(MERCHANT, "status_data.img", "0")));
		Intent reminder = route(MERCHANT, "status", "2", "taste_status", "1", "status_data.info", "0");
		assertEquals(NewUserReminderActivity.class.getName(), page(reminder));
		assertEquals("2", reminder.getStringExtra("upload_user_type"));
		assertEquals(NewUserReminderActivity.class.getName(), page(route(MM_CARD)));

		// Once status and both status_data flags are 1, MM card routing checks img first, then
		// with user_type 3 goes by mm_status: 3 gives the result page, 1 the input page, 0 the
		// scanner with MMcard 3, and 9 a toast.
		editProfile("status", "1", "status_data.info", "1", "status_data.img", "1");
		assertEquals(MMCardInputInfoActivity.class.getName(), page(route(MM_CARD)));
		assertEquals(IDCardAndBankTakePhotoActivity.class.getName(), page(route(MM_CARD, "status_data.img", "0")));
		editProfile("user_type", "3");
		assertEquals(MMCardResultInfoActivity.class.getName(), page(route(MM_CARD, "mmcard.mm_status", "3")));
		assertEquals(MMCardInputInfoActivity.class.getName(), page(route(MM_CARD, "mmcard.mm_status", "1")));
		Intent scanner = route(MM_CARD, "mmcard.mm_status", "0");
		assertEquals(MipcaActivityCapture.class.getName(), page(scanner));
		assertEquals("3", scanner.getStringExtra("MMcard"));
		assertNull(route(MM_CARD, "mmcard.mm_status", "9"));
		assertEquals("未获取到该用户状态", toast());

		// With the merchant object removed, the merchant entry acts as it does for if_up_mer 0.
		JsonObject user = new Gson().toJsonTree(sp.getUserInfo()).getAsJsonObject();
		user.getAsJsonObject("profile").remove("merchant");
		sp.saveUserInfo(new Gson().fromJson(user, LoginData.class));
		assertNull(route(MERCHANT));
		assertEquals("请维护商家版一码付", dialogText());
	}

	@Test
	public void projectTilesOpenTheirPages() {
		open();
		tiles();
		// Tile 0 needs a login, tile 1 opens the insurance page without one, and tiles 2 and 3
		// only show dialogs.
		click(R.id.wallet_gridview_custom, 0);
		assertEquals("请先登录", dialogText());
		click(R.id.wallet_gridview_custom, 1);
		Intent page = assertStarted(TestWebViewActivity.class);
		assertTrue(page.getStringExtra("url").endsWith("page/insure"));
		assertEquals("车险", page.getStringExtra("title"));
		click(R.id.wallet_gridview_custom, 2);
		assertEquals("该功能暂未开放", dialogText());
		click(R.id.wallet_gridview_custom, 3);
		assertEquals("精彩待续...", dialogText());

		String token = logIn("13800000001", "123456").getAccess_token();
		click(R.id.wallet_gridview_custom, 0);
		// After login, tile 0's URL carries the token, the user id, pfid, os and an empty machine
		// code at the end.
		assertTrue(assertStarted(TestWebViewActivity.class).getStringExtra("url").endsWith(
				"page/card/access_token/" + token + "/usid/1001/pfid/1/os/Android1.0/machine_code/"));
	}
}
