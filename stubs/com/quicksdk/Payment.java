/* Stand-in for QuickSDK's billing: logs the order and always answers unpaid (no payment is taken). */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		Log.d("QuickSDK", "pay " + order + " role " + role);
		QuickSDK.getInstance().payNotifier.onCancel(order.getCpOrderID());
	}
}
