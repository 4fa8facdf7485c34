/*
 * Splash screen with a white background; when the QuickSDK splash stops, it starts AppActivity and
 * calls finish(), closing itself.
 */
package com.telrorix.smallSprite;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

import org.cocos2dx.lua.AppActivity;

/**
 * 启动页，显示完成后进入 AppActivity
 */
public class SplashActivity extends QuickSdkSplashActivity {
	
	
	public int getBackgroundColor() {
		return Color.WHITE; // 背景颜色
	}

	public void onSplashStop() {
		Intent intent = new Intent(this, AppActivity.class);
		startActivity(intent);
		finish();
	}

}
