/*
 * Only logs; the real SDK initializes its ad service.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the mobile ads service, which no registry here serves. It shows no ads and only
 * logs that the app asked for them.
 */
public class MobileAds {

	public static void initialize(Context context, String appId) {
		Log.i("MobileAds", "stand-in, no ads: initialize " + appId);
	}
}
