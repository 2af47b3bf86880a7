/*
 * Stand-in for the StartApp ad SDK's splash settings, which are part of an ad service and are
 * not rebuilt here: it keeps only the members the app calls.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {
	public enum Theme { DEEP_BLUE }

	public SplashConfig setTheme(Theme theme) {
		return this;
	}
}
