// Part of the vivo ad stand-in: the blank placeholder shown wherever an ad would show, a solid
// shape with the word "AD".
package com.kukool.vivounit.vivoad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdPlaceholder {
	public static TextView create(Context context, int color) {
		TextView view = new TextView(context);
		view.setText("AD");
		view.setTextColor(Color.WHITE);
		view.setTextSize(24f);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(color);
		view.setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
		return view;
	}
}
