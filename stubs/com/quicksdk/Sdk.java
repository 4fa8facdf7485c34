/* Stand-in for QuickSDK's lifecycle entry (a sign-in and billing SDK that is not rebuilt here). */
package com.quicksdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {
	private static final Sdk instance = new Sdk();
	boolean initialised;

	public static Sdk getInstance() {
		return instance;
	}

	public void onCreate(Activity activity) {
		Log.d("QuickSDK", "onCreate " + activity.getClass().getName());
	}

	/** Succeeds for any non-empty product code and key; every init starts with nobody signed in. */
	public void init(Activity activity, String productCode, String productKey) {
		initialised = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
		User.getInstance().current = null;
		Log.d("QuickSDK", "init " + (initialised ? "success" : "failed"));
		if (initialised) {
			QuickSDK.getInstance().initNotifier.onSuccess();
		} else {
			QuickSDK.getInstance().initNotifier.onFailed("empty product code or key", "");
		}
	}

	public void exit(Activity activity) {
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}
}
