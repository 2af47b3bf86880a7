package com.selnemex.hotsasian;

import android.view.View;
import android.widget.TextView;

/** Holds the name view of a drawer row. */
public class ViewHolder {
	TextView tv;

	public ViewHolder(View row){
		tv=row.findViewById(R.id.sliderText);
	}
}
