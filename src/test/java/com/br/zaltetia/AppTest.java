package com.br.zaltetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.Backend;

import com.amap.api.location.AMapLocationClient;
import com.android.volley.RequestQueue;
import com.amap.api.location.AMapLocationListener;
import com.br.zaltetia.appconfig.AppConfig;
import com.br.zaltetia.appconfig.SPConfig;
import com.br.zaltetia.appconfig.WebSite;
import com.br.zaltetia.entity.LoginData;
import com.br.zaltetia.entity.RegisterInfo;
import com.br.zaltetia.entity.RequestParam;
import com.br.zaltetia.util.Connect;
import com.br.zaltetia.util.LocationUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in, started once on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static Backend backend;
	protected Application app;
	protected SPConfig sp;
	/** The listener that LeWalletActivity handed to the location client. */
	protected AMapLocationListener locationListener;
	private LocationUtil realLocationUtil;

	@Before
	public void setUpApp() throws IOException {
		if (backend == null) {
			backend = new Backend(0);
			System.setProperty("zaltetia.server", "http://127.0.0.1:" + backend.port() + "/");
		}
		app = RuntimeEnvironment.getApplication();
		sp = SPConfig.getInstance(app);
	}

	@After
	public void restoreLocation() throws Exception {
		if (realLocationUtil != null) {
			locationUtilField().set(null, realLocationUtil);
		}
	}

	/**
	 * Each test ends the app's requests: an answer that arrived too late for its own test would
	 * otherwise run in the next one, and the request it leaves unfinished would hold back every
	 * later request to the same address.
	 */
	@After
	public void dropRequests() throws Exception {
		Field queue = Connect.class.getDeclaredField("queue");
		queue.setAccessible(true);
		RequestQueue last = (RequestQueue) queue.get(Connect.getInstance());
		if (last != null) {
			last.cancelAll(request -> true);
			last.stop();
			queue.set(Connect.getInstance(), null);
		}
	}

	private static Field locationUtilField() throws NoSuchFieldException {
		Field field = LocationUtil.class.getDeclaredField("instance");
		field.setAccessible(true);
		return field;
	}

	/** The device's location client is played by one that keeps the listener it is given. */
	protected void captureLocationListener() throws Exception {
		realLocationUtil = LocationUtil.getInstance();
		locationUtilField().set(null, new LocationUtil() {
			@Override
			public AMapLocationClient getAMapLocationClient(Context context) {
				return new AMapLocationClient(context) {
					@Override
					public void setLocationListener(AMapLocationListener listener) {
						locationListener = listener;
					}
				};
			}
		});
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (network answers arrive through it). */
	protected static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A finger's tap in the middle of the view. */
	protected static void tap(View view) {
		tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	protected static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected Intent assertStarted(Class<?> activity) {
		Intent intent = nextStarted();
		assertEquals(activity.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	/** Waits for the next activity to start and checks that it is this one. */
	protected Intent awaitStarted(Class<?> activity) {
		Intent[] started = new Intent[1];
		await(activity.getSimpleName(), () -> (started[0] = nextStarted()) != null);
		assertEquals(activity.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The newest message dialog (DialogUtil) still showing, or null. */
	protected static Dialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Dialog dialog = dialogs.get(i);
			if (dialog.isShowing() && dialog.findViewById(R.id.dialog_content) != null) {
				return dialog;
			}
		}
		return null;
	}

	protected static String dialogText() {
		Dialog dialog = dialog();
		return dialog == null ? null
				: ((TextView) ((FrameLayout) dialog.findViewById(R.id.dialog_content)).getChildAt(0))
						.getText().toString();
	}

	protected static void confirmDialog() {
		dialog().findViewById(R.id.dialog_confirm).performClick();
	}

	/** Logs in as LoginActivity does (Connect type 2, then SPConfig.saveUserInfo). */
	protected LoginData logIn(String mobile, String password) {
		RegisterInfo param = new RegisterInfo();
		param.setMobile(mobile);
		param.setPassword(password);
		final LoginData[] user = new LoginData[1];
		Connect.getInstance().httpUtil(new RequestParam(WebSite.LoginUrl, param, app, 2,
				AppConfig.PFID), new Connect.OnResponseListener() {
					@Override
					public void onSuccess(Object result) {
						user[0] = (LoginData) result;
						sp.saveUserInfo(user[0]);
					}

					@Override
					public void onFailure(String message) {
						throw new AssertionError(message);
					}
				});
		await("login", () -> user[0] != null);
		return user[0];
	}

	/** Sets fields of the saved user's profile, e.g. "status", "1", "merchant.mer_status", "4". */
	protected void editProfile(String... fieldsAndValues) {
		Gson gson = new Gson();
		JsonObject user = gson.toJsonTree(sp.getUserInfo()).getAsJsonObject();
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			JsonObject object = user.getAsJsonObject("profile");
			String[] path = fieldsAndValues[i].split("\\.");
			for (int j = 0; j < path.length - 1; j++) {
				object = object.getAsJsonObject(path[j]);
			}
			object.addProperty(path[path.length - 1], fieldsAndValues[i + 1]);
		}
		sp.saveUserInfo(gson.fromJson(user, LoginData.class));
	}
}
