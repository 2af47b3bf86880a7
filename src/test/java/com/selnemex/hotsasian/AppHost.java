package com.selnemex.hotsasian;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app in Robolectric against the feed stand-in, the way the tests and Start do. */
class AppHost {
	static HttpServer server;
	final PausedExecutorService executor = new PausedExecutorService();

	/** Starts the feed stand-in once, points the album urls at it and resets the shared state. */
	AppHost() throws Exception {
		if (server == null) server = FeedServer.start(FeedServer.ALBUMS);
		for (int i = 0; i < CustomSliderList.url.length; i++) {
			String url = CustomSliderList.url[i];
			CustomSliderList.url[i] = base() + url.substring(url.indexOf("/data/"));
		}
		Things.fromDrawer = 0;
		Things.sidebarSelected = "";
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	static String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	static String title(MainActivity activity) {
		return ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.textSlider)).getText().toString();
	}

	static GridView grid(MainActivity activity) {
		return activity.findViewById(R.id.gridView1);
	}

	/** Launches MainActivity; its feed task waits in the executor until fetch(). */
	MainActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	void fetch() {
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
