/* Stand-in for QuickSDK's splash screen: a plain view in getBackgroundColor(), then onSplashStop(). */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		Log.d("QuickSDK", "splash shown");
		// Waits a fixed second and shows no channel splash image, unlike QuickSDK's splash.
		new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, 1000);
	}
}
