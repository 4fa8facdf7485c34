/* Stand-in for a QuickSDK notifier interface (a sign-in and billing SDK that is not rebuilt here). */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onCancel();

	void onFailed(String message, String trace);
}
