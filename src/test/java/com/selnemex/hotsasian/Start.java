package com.selnemex.hotsasian;

import android.widget.GridView;
import android.widget.TextView;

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
		TextView title = (TextView) activity.getActionBar().getCustomView().findViewById(R.id.textSlider);
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		System.out.println("MainActivity: " + title.getText());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("  cell " + i + ": " + grid.getAdapter().getItem(i));
		}
	}
}
