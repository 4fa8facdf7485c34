/* Stand-in for QuickSDK's account service: signs in numbered guests (a sign-in SDK that is not rebuilt here). */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final User instance = new User();
	private int lastUid;
	UserInfo current;

	public static User getInstance() {
		return instance;
	}

	/**
	 * Signs in at once with a numbered guest and no login screen, unlike QuickSDK, which opens the
	 * channel's login interface.
	 */
	public void login(Activity activity) {
		QuickSDK sdk = QuickSDK.getInstance();
		if (!Sdk.getInstance().initialised) {
			sdk.loginNotifier.onFailed("not initialised", "");
			return;
		}
		boolean switching = current != null;
		lastUid++;
		current = new UserInfo(String.valueOf(lastUid), "guest" + lastUid, UUID.randomUUID().toString());
		if (switching) {
			sdk.switchAccountNotifier.onSuccess(current);
		} else {
			sdk.loginNotifier.onSuccess(current);
		}
	}

	public void logout(Activity activity) {
		if (current == null) {
			QuickSDK.getInstance().logoutNotifier.onFailed("nobody is signed in", "");
			return;
		}
		current = null;
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
		// Only logs the role; QuickSDK passes it on to the channel.
		Log.d("QuickSDK", "role " + role + " create=" + isCreate);
	}
}
