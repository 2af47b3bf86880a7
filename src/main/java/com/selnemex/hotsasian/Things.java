package com.selnemex.hotsasian;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * State shared by the screens: fromDrawer is 1 when a drawer album row started MainActivity, and
 * sidebarSelected names the album last chosen from the drawer.
 */
public class Things {
	public static int fromDrawer=0;
	public static String sidebarSelected="";

	public static void alertInternet(Activity activity, String message){
		new AlertDialog.Builder(activity)
		.setMessage(message)
		.setPositiveButton("OK", null)
		.show();
	}
}
