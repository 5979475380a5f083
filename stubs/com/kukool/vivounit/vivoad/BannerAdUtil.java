// Stand-in for the maker's vivo ad library (com.kukool.vivounit): the banner, a placeholder in a
// full-screen layout that the game adds over its content.
package com.kukool.vivounit.vivoad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BannerAdUtil {
	public View bannerView;
	public RelativeLayout bannerLayout;
	public FrameLayout contentView;

	public BannerAdUtil(Activity activity) {
		bannerView = AdPlaceholder.create(activity, 0xFF2E7D32);
		bannerLayout = new RelativeLayout(activity);
		contentView = new FrameLayout(activity);
		contentView.addView(bannerLayout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
