/*
 * Checks the path from a grid tap to the photo screen. After the default album loads, tapping cell
 * 1 must start PlayActivity with the entry's position, the full feed text and the album url, and
 * that screen must then show the entry's full-size image once Picasso's background load lands.
 */
package com.selnemex.hotsasian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
	@Test
	public void gridTapShowsThatEntrysFullPhoto() throws Exception {
		AppHost host = new AppHost();
		MainActivity main = host.launch(null);
		host.fetch();
		AppHost.grid(main).performItemClick(null, 1, 1);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("Position", -1));
		assertEquals(main.resultServer, play.getStringExtra("resultServer"));
		assertEquals(CustomSliderList.url[0], play.getStringExtra("url"));
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
		// The title extra carries the default album's header.
		assertEquals("Super Hot Girls", activity.getTitle().toString());
		ImageView photo = activity.findViewById(R.id.playPhoto);
		// Picasso delivers its results in batches that wait on the main looper's clock.
		for (int i = 0; i < 100 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
			// This allows up to 100 rounds, about five seconds of real sleep in all, which gives
			// Picasso's worker threads time to download while the looper's clock moves on.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(photo.getDrawable() instanceof BitmapDrawable);
		// 2.png, the second entry's full-size image, is the album's only 24-pixel-wide one.
		assertEquals(24, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}
}
