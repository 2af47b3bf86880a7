/*
 * Robolectric tests of MainActivity's album grid, drawer, dialogs and store links, run against the
 * local feed server that AppHost starts. setUp builds a new AppHost before each test, which resets
 * Things' shared fields and sends feed tasks to a paused executor. A launched activity therefore
 * stays in its loading state until host.fetch() runs the queued tasks and drains the main looper.
 */
package com.selnemex.hotsasian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	AppHost host;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
	}

	/**
	 * Builds a new row view from the drawer adapter rather than taking the one on screen;
	 * performClick on it reaches any click listener the adapter set on the row.
	 */
	static View row(MainActivity activity, int position) {
		ListView list = activity.findViewById(R.id.drawerList);
		return list.getAdapter().getView(position, null, list);
	}

	Intent clickRow(MainActivity activity, int position) {
		row(activity, position).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchShowsDefaultAlbumThumbnails() {
		MainActivity activity = host.launch(null);
		View loading = activity.findViewById(R.id.loading);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertNotNull(loading.getAnimation());
		host.fetch();
		assertEquals("Super Hot Girls", AppHost.title(activity));
		GridView grid = AppHost.grid(activity);
		// The default album's feed gives three entries, and each cell holds its entry's 288-size
		// thumbnail, so entry i maps to (i + 1).png?size=288; for example, entry 0 maps to
		// 1.png?size=288.
		assertEquals(3, grid.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(AppHost.base() + "/images/6134710218097499361/" + (i + 1) + ".png?size=288",
					grid.getAdapter().getItem(i));
		}
		assertEquals(View.INVISIBLE, loading.getVisibility());
		assertNull(loading.getAnimation());
	}

	@Test
	public void failedFeedsKeepEntriesReadBeforeTheFault() {
		// Serves a feed whose three entries carry 3, 1 and 3 thumbnails. The grid reads each
		// entry's third thumbnail, so entry 0 yields c. Entry 1 has no third one, so reading stops
		// there, and g is never added: one cell.
		AppHost.server.createContext("/short", exchange -> {
			byte[] body = ("{\"feed\":{\"entry\":[{\"media$group\":{\"media$thumbnail\":[{\"url\":\"a\"},{\"url\":\"b\"},"
					+ "{\"url\":\"c\"}]}},{\"media$group\":{\"media$thumbnail\":[{\"url\":\"d\"}]}},"
					+ "{\"media$group\":{\"media$thumbnail\":[{\"url\":\"e\"},{\"url\":\"f\"},{\"url\":\"g\"}]}}]}}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// Marks both launches as started from a drawer row, the case in which each activity is
		// expected to fetch the intent's url extra.
		Things.fromDrawer = 1;
		// This album's feed is expected to give no usable entries, so its grid stays empty.
		MainActivity missing = host.launch(new Intent().putExtra("url", CustomSliderList.url[2]));
		MainActivity shortEntry = host.launch(new Intent().putExtra("url", AppHost.base() + "/short"));
		host.fetch();
		assertEquals(0, AppHost.grid(missing).getAdapter().getCount());
		assertEquals(1, AppHost.grid(shortEntry).getAdapter().getCount());
		assertEquals("c", AppHost.grid(shortEntry).getAdapter().getItem(0));
		assertEquals(View.INVISIBLE, missing.findViewById(R.id.loading).getVisibility());
		assertEquals(View.INVISIBLE, shortEntry.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void offlineShowsAlertAndRequestsNothing() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, ConnectionDetector returns false, so the launch takes the
		// offline path.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		host.launch(null);
		assertFalse(host.executor.hasQueuedTasks());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals(app.getString(R.string.i_think_girls), shadowOf(alert).getMessage().toString());
	}

	/** Runs the drawer's slide to its end, as the frames drawn on a device would. */
	static void settle(DrawerLayout drawer) {
		// Advancing the main looper's clock by a second runs the drawer's scheduled slide steps;
		// computeScroll then moves its scroller on, and the last idle runs whatever that queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void drawerOpensListsRowsAndChecksTappedRow() {
		MainActivity activity = host.launch(null);
		DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
		// The home item toggles the drawer: the first tap opens it and reports the item handled,
		// and the second closes it.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		ListView list = activity.findViewById(R.id.drawerList);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("More Apps", ((TextView) row(activity, 6)).getText().toString());
		// With Hot selected, row 1 gets the pink background rgb(255, 105, 180) and other rows get
		// none. Passing the pink row back as convertView for row 2 checks that a reused row loses
		// its colour.
		Things.sidebarSelected = "Hot";
		View pink = row(activity, 1);
		assertEquals(Color.rgb(255, 105, 180), ((ColorDrawable) pink.getBackground()).getColor());
		assertNull(row(activity, 2).getBackground());
		assertNull(list.getAdapter().getView(2, pink, list).getBackground());
		list.performItemClick(row(activity, 2), 2, 2);
		assertTrue(list.isItemChecked(2));
	}

	@Test
	public void albumRowOpensThatAlbum() {
		MainActivity activity = host.launch(null);
		// Row 1 starts a new MainActivity carrying url[1] and the row name Hot, finishes the
		// current one and records the drawer choice in Things.
		Intent next = clickRow(activity, 1);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(CustomSliderList.url[1], next.getStringExtra("url"));
		assertEquals("Hot", next.getStringExtra("title"));
		assertTrue(activity.isFinishing());
		assertEquals(1, Things.fromDrawer);
		assertEquals("Hot", Things.sidebarSelected);
		// Launching that intent loads album url[1]. Its header reads Hot Girls, not the row name,
		// and cell 1 is the second image, 2.png at size 288.
		MainActivity album = host.launch(next);
		host.fetch();
		assertEquals("Hot Girls", AppHost.title(album));
		assertEquals(AppHost.base() + "/images/6092643134463671681/2.png?size=288", AppHost.grid(album).getAdapter().getItem(1));
	}

	@Test
	public void shareRowOffersChooser() {
		Intent chooser = clickRow(host.launch(null), 4);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share to Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.selnemex.hotsasian"));
	}

	@Test
	public void storeRowsOpenStoreOrWebPage() {
		MainActivity activity = host.launch(null);
		assertEquals("market://details?id=com.selnemex.hotsasian", clickRow(activity, 5).getDataString());
		assertEquals("market://search?q=pub:ExamplePublisher", clickRow(activity, 6).getDataString());
		// From here on, startActivity fails for any intent that no activity resolves, so the
		// market: links fail and rows 5 and 6 are expected to fall back to web pages. A browser is
		// registered for each page so that the fallback resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String[] pages = {"http://play.google.com/store/apps/details?id=com.selnemex.hotsasian",
				"http://play.google.com/store/apps/developer?id=ExamplePublisher"};
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		for (int i = 0; i < pages.length; i++) {
			shadowOf(activity.getPackageManager())
					.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(pages[i])), browser);
			assertEquals(pages[i], clickRow(activity, 5 + i).getDataString());
		}
	}

	@Test
	public void backAsksBeforeQuitting() {
		MainActivity activity = host.launch(null);
		// Back resets fromDrawer to 0 and shows a confirm dialog: No dismisses it and keeps the
		// activity, while Yes dismisses it and finishes the activity.
		Things.fromDrawer = 1;
		activity.onBackPressed();
		assertEquals(0, Things.fromDrawer);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.yes).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adsFollowPauseAndResume() {
		// Passes as long as the whole pause, resume, stop and destroy sequence runs without
		// throwing.
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause().stop().destroy();
	}

	@Test
	public void onlyDownloadIdGivesProgressDialog() {
		MainActivity activity = host.launch(null);
		// Id 1 gives no dialog, while DIALOG_DOWNLOAD_JSON_PROGRESS gives a cancelable progress
		// dialog reading Downloading.....
		activity.showDialog(1);
		assertNull(ShadowDialog.getLatestDialog());
		activity.showDialog(MainActivity.DIALOG_DOWNLOAD_JSON_PROGRESS);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Downloading.....", shadowOf(dialog).getMessage().toString());
		assertTrue(shadowOf(dialog).isCancelable());
	}
}
