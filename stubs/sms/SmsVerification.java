/* Stand-in for an SMS verification service (a sign-in service, not rebuilt here): the SMS is a log line. */
package sms;

import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class SmsVerification {
	private static final SecureRandom random = new SecureRandom();
	private static final Map<String, String> sent = new HashMap<>();

	/** Sends a new six-digit code to the number; false, and nothing sent, for an empty phone. */
	public static synchronized boolean send(String country, String phone) {
		if (TextUtils.isEmpty(phone)) {
			return false;
		}
		String code = String.format("%06d", random.nextInt(1000000));
		sent.put(country + phone, code);
		Log.i("SMS", country + phone + ": your code is " + code);
		return true;
	}

	/** True when the code is the last one sent to the number. */
	public static synchronized boolean check(String country, String phone, String code) {
		String last = sent.get(country + phone);
		return last != null && last.equals(code);
	}
}
