/* Stand-in for QuickSDK's channel information (a sign-in and billing SDK that is not rebuilt here). */
package com.quicksdk;

public class Extend {
	/** The stand-in's own channel number. */
	public static final int CHANNEL_TYPE = 99;
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return CHANNEL_TYPE;
	}
}
