/*
 * Tests the login screen: local input checks, a failed and a successful login against the backend,
 * and the remember-password, clear, register and back controls. A successful login saves the
 * account and the user, sets the push alias and tags and stores level fees; bank info arrives from
 * a later request. The tests reopen the screen to see what a new instance pre-fills from saved
 * state.
 */
package com.br.zaltetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.br.zaltetia.AppTest;
import com.br.zaltetia.R;
import com.br.zaltetia.application.YunfuApplication;
import com.br.zaltetia.entity.MerChantCoorpationData;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Set;
import java.util.TreeSet;

public class LoginActivityTest extends AppTest {

	private LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * Fills both fields and taps login as a user would. Any server answer arrives later through
	 * the main looper.
	 */
	private static void logIn(LoginActivity activity, String account, String password) {
		((EditText) activity.findViewById(R.id.login_account_et)).setText(account);
		((EditText) activity.findViewById(R.id.login_passowrd_et)).setText(password);
		activity.findViewById(R.id.login_btn_ok).performClick();
	}

	private static String text(LoginActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int icon(LoginActivity activity) {
		// The drawable the remember-password icon was created from tells whether it is on or off.
		return shadowOf(activity.findViewById(R.id.loging_img_select).getBackground()).getCreatedFromResId();
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		LoginActivity activity = open();
		// An empty account or an empty password is refused with a toast, before any request is
		// made.
		logIn(activity, "", "123456");
		assertEquals(activity.getString(R.string.account_null), toast());
		logIn(activity, "13800000001", "");
		assertEquals(activity.getString(R.string.password_null), toast());
		logIn(activity, "13800000001", "000000");
		// A wrong password reaches the server, its message comes back as a toast, and no user is
		// saved.
		await("the server's answer", () -> "账号或密码错误".equals(toast()));
		assertNull(sp.getUserInfo());
	}

	@Test
	public void aRightLoginKeepsTheUserAndOpensTheWallet() {
		// Resetting isDiglog means that finding it true afterwards proves the login set it.
		YunfuApplication.isDiglog = false;
		logIn(open(), "13800000001", "123456");
		awaitStarted(Main_Tab_Activity.class);
		assertEquals("13800000001", sp.getAccountInfo().get("username"));
		assertEquals("123456", sp.getAccountInfo().get("password"));
		assertEquals("1001", sp.getUserInfo().getProfile().getId());
		assertTrue(YunfuApplication.isDiglog);
		SharedPreferences push = app.getSharedPreferences("jpush", 0);
		assertEquals("13800000001", push.getString("alias", null));
		// Set equality ignores order and implementation, so the tags match however the screen
		// stored them.
		assertEquals(new TreeSet<>(Set.of("金牌会员", "已开通")), push.getStringSet("tags", null));
		SharedPreferences saved = app.getSharedPreferences("config", 0);
		assertTrue(saved.getString("level_free", "").contains("\"rate\":\"0.45\""));
		// Bank info is saved by a separate, later request, so it is awaited on its own.
		await("the bank info", () -> saved.getString("user_bank", "").contains("建设银行"));
	}

	@Test
	public void theScreensControls() {
		// A saved account and a saved service phone are set before opening, so the screen can
		// pre-fill them.
		sp.setAccountInfo("13800000002", "654321");
		sp.saveBNS_url(new Gson().fromJson("{op_tel:'400-800-1234'}", MerChantCoorpationData.class));
		LoginActivity activity = open();
		assertEquals("13800000002", text(activity, R.id.login_account_et));
		assertEquals("", text(activity, R.id.login_passowrd_et));
		assertEquals(R.drawable.select, icon(activity));
		assertEquals("客服电话 : 400-800-1234", text(activity, R.id.service_tel));
		await("the ads", () -> sp.getAD_Data() != null);
		assertEquals(2, sp.getAD_Data().getList().size());

		// Turning remember-password on makes the next screen fill in the saved password. Turning
		// it off again makes the next one leave the field empty.
		activity.findViewById(R.id.keep_password).performClick();
		assertEquals(R.drawable.select_up, icon(activity));
		activity = open();
		assertEquals("654321", text(activity, R.id.login_passowrd_et));
		activity.findViewById(R.id.keep_password).performClick();
		assertEquals(R.drawable.select, icon(activity));
		assertEquals("", text(open(), R.id.login_passowrd_et));

		activity.findViewById(R.id.account_cancle_iv).performClick();
		assertEquals("", text(activity, R.id.login_account_et));
		((EditText) activity.findViewById(R.id.login_passowrd_et)).setText("x");
		activity.findViewById(R.id.login_passwordcancle_iv).performClick();
		assertEquals("", text(activity, R.id.login_passowrd_et));

		activity.findViewById(R.id.loging_text_forget).performClick();
		// The forget link and the register button both open RegisterActivity, with register set to
		// 1 and 0.
		assertEquals(1, assertStarted(RegisterActivity.class).getIntExtra("register", -1));
		activity.findViewById(R.id.register_ok).performClick();
		assertEquals(0, assertStarted(RegisterActivity.class).getIntExtra("register", -1));
		activity.findViewById(R.id.head_img_left).performClick();
		assertStarted(Main_Tab_Activity.class);
		assertTrue(activity.isFinishing());
	}
}
