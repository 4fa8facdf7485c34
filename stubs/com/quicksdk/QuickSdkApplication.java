/* Stand-in for QuickSDK's application class (a sign-in and billing SDK that is not rebuilt here). */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
