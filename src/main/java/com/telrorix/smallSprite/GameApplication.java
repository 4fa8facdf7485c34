/*
 * Application subclass whose startup adds nothing beyond QuickSdkApplication's own onCreate.
 */
package com.telrorix.smallSprite;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {

	public void onCreate() {
		super.onCreate();

	}

}
