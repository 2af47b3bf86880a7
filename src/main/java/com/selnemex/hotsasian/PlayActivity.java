/*
 * Reads the position and the feed text from the starting intent, walks feed.entry[position] to its
 * first media$content url, and has Picasso load that url into the photo view, showing a stock
 * error icon if the load fails.
 */
package com.selnemex.hotsasian;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Photo screen. It parses the feed text that MainActivity passes and shows the full-size photo
 * of the tapped entry.
 */
public class PlayActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		setTitle(getIntent().getStringExtra("title"));
		int position=getIntent().getIntExtra("Position", 0);
		try{
			JSONObject entry=new JSONObject(getIntent().getStringExtra("resultServer"))
					.getJSONObject("feed").getJSONArray("entry").getJSONObject(position);
			String url=entry.getJSONObject("media$group").getJSONArray("media$content")
					.getJSONObject(0).getString("url");
			Picasso.with(PlayActivity.this)
			.load(url)
			.error(android.R.drawable.ic_menu_report_image)
			.into((ImageView) findViewById(R.id.playPhoto));
		}catch(Exception e){
			// A missing extra, a malformed feed or an out-of-range position ends up here, and then
			// no photo is loaded; this log line is the only trace.
			Log.i("exception", e.toString());
		}
	}
}
