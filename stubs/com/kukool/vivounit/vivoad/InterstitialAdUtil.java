// Stand-in for the maker's vivo ad library (com.kukool.vivounit): the interstitial's state.
package com.kukool.vivounit.vivoad;

public class InterstitialAdUtil {
	public boolean adReady = false;
}
