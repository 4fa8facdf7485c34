/*
 * Provides static methods for Lua code running through the cocos2d-x bridge. SMS verification
 * requests return their boolean outcome to a Lua callback as "success" or "failed". Device queries
 * (IMEI, IMSI, app version, model, Wi-Fi and web IP) return plain values directly. Device queries
 * read a shared static Activity that the constructor stores, so an instance must be created before
 * they are called. Several queries catch failures and return an empty string instead of throwing.
 */
package org.cocos2dx.LuaJavaBridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import sms.SmsVerification;

public class LuaJavaBridge {
	
	private static final String COUNTRY = "+86";
	/**
	 * Static and overwritten by each construction, so every query uses the most recently passed
	 * Activity.
	 */
	private static Activity _activity;
	
	public LuaJavaBridge(Activity activity) {
		_activity = activity;
	}

	/**
	 * The phone number is always paired with the fixed country code, and the callback receives
	 * "success" or "failed".
	 */
	public static void getVerificationCode(String phone,final int luaFunc) {
		callLua(luaFunc, SmsVerification.send(COUNTRY, phone) ? "success" : "failed");
	}
	
	public static void submitVerificationCode(String phone, String verify,final int luaFunc) {
		callLua(luaFunc, SmsVerification.check(COUNTRY, phone, verify) ? "success" : "failed");
	}

	private static void callLua(final int luaFunc, final String text) {
		// Queues the callback on the GL surface's render thread, so the Lua function runs there
		// rather than on the calling thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, text);
			}
		});
	}


	public static String getIMEI() {
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// A null device ID becomes "", so Lua never receives null.
		imei = (imei == null) ? "" : imei;
		return imei;
	}
	
	public static String getIMSI() {
        String imsi = "";
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = mTelephonyManager.getSubscriberId();
		}
        catch (Exception e) {
			e.printStackTrace();
		}
		imsi = (imsi == null) ? "" : imsi;
		return imsi;
	}

	public static String getVersionName() {
		// If the package lookup fails, pInfo is null and reading its field throws.
		PackageInfo pInfo = getPackageInfo(_activity);
		return pInfo.versionName;
	}
	
	public static int getVersionCode() {
		PackageInfo pInfo = getPackageInfo(_activity);
		return pInfo.versionCode;
	}
	
	public static String getPackageName() {
		PackageInfo pInfo = getPackageInfo(_activity);
		return pInfo.packageName;
	}
	
	private static PackageInfo getPackageInfo(Context context) {
	    PackageInfo pInfo = null;

	    String pName = context.getPackageName();

	    try {
	        pInfo = context.getPackageManager().getPackageInfo(pName, 0);
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return pInfo;
	}
	
	
	public static String getMobileType() {
		String mType = Build.MODEL;
		mType = (mType == null) ? "" : mType;
		return mType;
	}
	public static String getIp() {
		try {
			WifiManager wifiManager = (WifiManager) _activity.getSystemService(Context.WIFI_SERVICE);
			int ip = wifiManager.getConnectionInfo().getIpAddress();
			return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
	// Fetches the page at strUrl and returns the text between the first '[' and ']'.
	public static String getWebIP(String strUrl) {
		try {
			URL url = new URL(strUrl);		
			BufferedReader br = new BufferedReader(new InputStreamReader(url
					.openStream()));

			StringBuffer sb = new StringBuffer("");
			String line = "";
			try {
				while ((line = br.readLine()) != null) {
					sb.append(line+"\r\n");
				}
			} finally {
				br.close();
			}
			String webContent = sb.toString();
		    // With no '[', start becomes 0; with no ']', end is -1 and substring throws, which the
		    // catch turns into "".
		    int start = webContent.indexOf("[")+1;
		    int end = webContent.indexOf("]");
			return webContent.substring(start,end);	
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return "";
	}
}
