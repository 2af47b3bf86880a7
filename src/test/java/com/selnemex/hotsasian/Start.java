package com.selnemex.hotsasian;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches MainActivity on the feed stand-in and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() throws Exception {
		AppHost host = new AppHost();
		MainActivity activity = host.launch(null);
		host.fetch();
		GridView grid = AppHost.grid(activity);
		System.out.println("MainActivity: " + AppHost.title(activity));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("  cell " + i + ": " + grid.getAdapter().getItem(i));
		}
	}
}
