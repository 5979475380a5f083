/*
 * ProgressBar subclass whose measuring defers entirely to ProgressBar.
 */
package com.zennora.kukool.fish.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar {

	public final int barLimit = 150;
	
	public CustomProgressBar(Context ctx, AttributeSet attrs) {
	
		// Delegates with a defStyle of 0, so no default style attribute from the theme is applied.
		this(ctx, attrs, 0);
	
	}
	
	public CustomProgressBar(	Context ctx, 
								AttributeSet attrs, 
								int defStyle) {
	
		super(ctx, attrs, defStyle);
	
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}
