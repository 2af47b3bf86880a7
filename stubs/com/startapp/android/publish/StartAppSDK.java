/*
 * Stand-in for the StartApp ad SDK, which is an ad service and is not rebuilt here: it keeps
 * only the member the app calls, and does nothing.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
	}
}
