/*
 * Checks that Connect.httpUtil reports an unreachable server through onFailure, with its fixed
 * network-error message, and never through onSuccess.
 */
package com.br.zaltetia.util;

import static org.junit.Assert.assertEquals;

import com.br.zaltetia.AppTest;
import com.br.zaltetia.appconfig.AppConfig;
import com.br.zaltetia.entity.RequestParam;

import org.junit.Test;

public class ConnectTest extends AppTest {

	@Test
	public void anUnreachableServerEndsInAFailure() {
		// A one-slot array, because the anonymous listener can only capture effectively final
		// locals; it stays null until onFailure runs.
		String[] failure = new String[1];
		// Nothing listens on loopback port 1, so the connection is refused.
		Connect.getInstance().httpUtil(new RequestParam("http://127.0.0.1:1/ad", null, app, 55,
				AppConfig.PFID), new Connect.OnResponseListener() {
					@Override
					public void onSuccess(Object result) {
						throw new AssertionError("no server answers there");
					}

					@Override
					public void onFailure(String message) {
						failure[0] = message;
					}
				});
		await("the failure", () -> failure[0] != null);
		assertEquals("网络连接失败，请检查网络", failure[0]);
	}
}
