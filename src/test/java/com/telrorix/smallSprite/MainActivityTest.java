package com.telrorix.smallSprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.hy.pcpc.R;
import com.quicksdk.Extend;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Left without its closing brace so a test can append more fields before adding "}".
	 */
	private static final String ROLE = "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleName\":\"Ann\",\"roleId\":\"7\","
			+ "\"roleLv\":\"3\",\"roleVip\":\"0\",\"roleBalance\":\"50\"";
	/**
	 * A regex, not a literal: the UserID is the channel type, "FG" and the uid, UserName must
	 * repeat the same digits through the \1 backreference, and the token is a 36-character UUID.
	 * For example, with channel 99 and uid 3 it matches {"UserID":"99FG3",
	 * "UserName":"guest3",...}.
	 */
	private static final String USER = "\\{\"UserID\":\"" + Extend.CHANNEL_TYPE
			+ "FG(\\d+)\", \"UserName\":\"guest\\1\",\"Token\":\"[-0-9a-f]{36}\"\\}";
	private AppActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * Idles the main looper first, because the stub GL view's queueEvent posts there, so queued
	 * Lua answers are not logged until the looper runs.
	 */
	private static List<String> log(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void splashOpensTheGameWhichInitsTheSdk() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Drops the logs from the AppActivity built in startGame, so only the one opened by the
		// splash intent counts.
		ShadowLog.clear();
		Robolectric.buildActivity(AppActivity.class, next).setup();
		assertEquals("init success", log("QuickSDK").get(1));
	}

	@Test
	public void loginSendsTheGuestToLua() {
		MainActivity.login(1, 2, 3, 4);
		String answer = log("Lua").get(0);
		assertTrue(answer, answer.matches("1: " + USER));
	}

	@Test
	public void loginBeforeASuccessfulInitFails() {
		// Empty product code and key make the stub init fail, so the login that follows is refused
		// with onFailed.
		new MainActivity(activity).init("", "");
		MainActivity.login(1, 2, 3, 4);
		shadowOf(Looper.getMainLooper()).runOneTask();
		// A single looper task is not enough for the answer to reach Lua; log() then idles until
		// it arrives on id 2.
		assertTrue("Lua is called only through the GL queue", ShadowLog.getLogsForTag("Lua").isEmpty());
		assertEquals(List.of("2: failed"), log("Lua"));
	}

	@Test
	public void secondLoginSwitchesAccount() {
		// The second call finds a user already signed in, so the stub answers through the
		// switch-account notifier, which the test expects on id 4.
		MainActivity.login(1, 2, 3, 4);
		MainActivity.login(1, 2, 3, 4);
		List<String> lua = log("Lua");
		assertTrue(lua.get(1), lua.get(1).matches("4: " + USER));
		// substring(3) strips the "1: " or "4: " prefix, which is three characters because both
		// ids are single digits, leaving two users with a different uid and token.
		assertNotEquals(lua.get(0).substring(3), lua.get(1).substring(3));
	}

	@Test
	public void logoutAnswersOnceWithTheSdkResult() {
		MainActivity.login(1, 2, 3, 4);
		// Drains and then discards the login answer so that only the logout answers are compared.
		log("Lua");
		ShadowLog.clear();
		MainActivity.logout();
		// The first logout clears the stub's current user, so this one finds nobody signed in and
		// fails; both answers come back on id 3.
		MainActivity.logout();
		assertEquals(List.of("3: success", "3: failed"), log("Lua"));
	}

	@Test
	public void payHandsTheOrderAndRoleToTheSdk() throws Exception {
		String order = "{\"count\":\"1\",\"amount\":\"6.00\",\"orderId\":\"o1\",\"goodsName\":\"gem\"";
		MainActivity.pay(URLEncoder.encode(ROLE + "}", "UTF-8"), URLEncoder.encode(order + "}", "UTF-8"));
		// Only one pay line is expected: the order without goodsId must not reach the stub
		// Payment. In the expected map, "6.00" becomes the double 6.0 and partyName is empty.
		MainActivity.pay(URLEncoder.encode(ROLE + "}", "UTF-8"), URLEncoder.encode(order + ",\"goodsId\":\"g1\"}", "UTF-8"));
		List<String> pays = log("QuickSDK").stream().filter(m -> m.startsWith("pay ")).collect(Collectors.toList());
		assertEquals(List.of("pay {cpOrderID=o1, goodsName=gem, count=1, amount=6.0, goodsID=g1, extrasParams=透传参数}"
				+ " role {serverID=1, serverName=S1, gameRoleName=Ann, gameRoleID=7, gameUserLevel=3, vipLevel=0,"
				+ " gameBalance=50, partyName=}"), pays);
	}

	@Test
	public void roleInfoReachesTheSdk() throws Exception {
		// The JSON key is "rolecreateTime" with a lower-case c, yet the expected output is
		// roleCreateTime; partyId, which has no key, is expected as an empty string.
		String role = ROLE + ",\"rolecreateTime\":\"1700000000\",\"roleGender\":\"f\",\"roleFight\":\"900\"}";
		MainActivity.setGameRoleInfo(URLEncoder.encode(role, "UTF-8"), true);
		String sent = log("QuickSDK").get(2);
		assertTrue(sent, sent.contains("roleCreateTime=1700000000, partyId=, gameRoleGender=f, gameRolePower=900"));
		assertTrue(sent, sent.endsWith(" create=true"));
	}

	@Test
	public void exitDialogAndExitAnswerLua() {
		MainActivity.isShowExitDialog(5);
		MainActivity.exit(6, 7);
		// The stub reports no exit dialog, expected as "5: 0"; the stub exit succeeds, and an
		// empty value is expected on id 6.
		assertEquals(List.of("5: 0", "6: "), log("Lua"));
	}

	@Test
	public void channelAndResourceIds() {
		assertEquals(Extend.CHANNEL_TYPE, MainActivity.getChannelType());
		assertEquals(R.drawable.icon, MainActivity.getResId("icon", "drawable"));
		assertEquals(R.string.app_name, MainActivity.getResId("app_name", "string"));
		assertEquals(R.layout.qk_game_view_loading, MainActivity.getResId("qk_game_view_loading", "layout"));
		// An unknown name is expected to give 0, which is also what Android's resource lookup
		// returns when it finds no match.
		assertEquals(0, MainActivity.getResId("no_such_name", "drawable"));
	}
}
