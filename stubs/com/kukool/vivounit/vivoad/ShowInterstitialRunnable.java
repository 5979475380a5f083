// Stand-in for the maker's vivo ad library (com.kukool.vivounit): shows the placeholder
// interstitial in a dialog that a tap closes, and uses the loaded ad up.
package com.kukool.vivounit.vivoad;

import android.app.Dialog;
import android.view.View;

import com.kukool.vivounit.VivoUnit;

public class ShowInterstitialRunnable implements Runnable {
	final InterstitialAdUtil adUtil;

	public ShowInterstitialRunnable(InterstitialAdUtil adUtil) {
		this.adUtil = adUtil;
	}

	@Override
	public void run() {
		if (!adUtil.adReady) {
			return;
		}
		adUtil.adReady = false;
		final Dialog dialog = new Dialog(VivoUnit.activity);
		View ad = AdPlaceholder.create(VivoUnit.activity, 0xFFC62828);
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(ad);
		dialog.show();
	}
}
