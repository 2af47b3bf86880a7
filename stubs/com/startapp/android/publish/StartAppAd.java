/*
 * Stand-in for the StartApp ad SDK's ad object, which is an ad service and is not rebuilt here:
 * it keeps only the members the app calls, and loads and shows no ad.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
