package org.cocos2dx.LuaJavaBridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class LuaJavaBridgeTest {
	private AppActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void deviceIdsComeFromTelephonyAndAreNeverNull() {
		// Without this permission the telephony reads would be refused. Before any ids are set,
		// both getters are expected to give "" rather than null.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals("", LuaJavaBridge.getIMEI());
		assertEquals("", LuaJavaBridge.getIMSI());
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setSubscriberId("460001234567890");
		assertEquals("860000000000001", LuaJavaBridge.getIMEI());
		assertEquals("460001234567890", LuaJavaBridge.getIMSI());
	}

	@Test
	public void appInfoAndModel() {
		ShadowBuild.setModel("Test Phone");
		// Version and package values are those of the test build's manifest.
		assertEquals("1.0", LuaJavaBridge.getVersionName());
		assertEquals(1, LuaJavaBridge.getVersionCode());
		assertEquals("com.hy.pcpc", LuaJavaBridge.getPackageName());
		assertEquals("Test Phone", LuaJavaBridge.getMobileType());
	}

	@Test
	public void localIpIsTheWifiAddress() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.7"));
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("192.0.2.7", LuaJavaBridge.getIp());
	}

	@Test
	public void webIpIsTheTextInBrackets() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The /ip page has a stray "]" on a later line, so the expected result is the text
			// between the first "[" and the first "]" after it. The other page has a "[" with no
			// closing "]", which is expected to give "".
			byte[] page = (exchange.getRequestURI().getPath().equals("/ip") ? "Your IP: [203.0.113.9]\nx]" : "no [address")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals("203.0.113.9", LuaJavaBridge.getWebIP(base + "/ip"));
			assertEquals("", LuaJavaBridge.getWebIP(base + "/none"));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void verificationCodeIsSentAndChecked() {
		LuaJavaBridge.getVerificationCode("13800000000", 8);
		LuaJavaBridge.getVerificationCode("", 8);
		String sms = ShadowLog.getLogsForTag("SMS").get(0).msg;
		assertEquals("+8613800000000: your code is ", sms.substring(0, sms.length() - 6));
		LuaJavaBridge.submitVerificationCode("13800000000", "x", 9);
		LuaJavaBridge.submitVerificationCode("13900000000", sms.substring(sms.length() - 6), 9);
		LuaJavaBridge.submitVerificationCode("13800000000", sms.substring(sms.length() - 6), 9);
		// The answers go through the GL queue, which the stub posts to the main looper, so it has
		// to run before the Lua log is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lua = ShadowLog.getLogsForTag("Lua").stream().map(item -> item.msg).collect(Collectors.toList());
		assertEquals(List.of("8: success", "8: failed", "9: failed", "9: failed", "9: success"), lua);
	}
}
