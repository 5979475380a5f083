/*
 * SeekBar with a range of 0 to 100 whose thumb offset and all four paddings are 20 dp in pixels,
 * set by each constructor; once attached on API levels above ICE_CREAM_SANDWICH_MR1 it starts the
 * thumb's frame animation.
 */
package com.zennora.kukool.fish.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

@SuppressLint("NewApi")
public class SnailBar extends SeekBar {

	private static int dpToPx(Context context) {

		final float dp = 20;
		final float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 before the cast rounds to the nearest pixel: density 1.5 gives 30.5, cast to
		// 30; density 2.625 gives 53.0, so 53.
		return (int) (dp * scale + 0.5f);
	}

	private void setup() {

		setMax(100);

		final int diameter = dpToPx(getContext());

		setThumbOffset(diameter);
		setPadding(diameter, diameter, diameter, diameter);

	}

	public SnailBar(Context ctx) {
		super(ctx);
		setup();
	}

	public SnailBar(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		setup();
	}

	public SnailBar(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		setup();
	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();

		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

			// The thumb drawable must be an AnimationDrawable, or this cast throws
			// ClassCastException.
			final AnimationDrawable animation = (AnimationDrawable) getThumb();

			animation.start();

		}

	}

}
