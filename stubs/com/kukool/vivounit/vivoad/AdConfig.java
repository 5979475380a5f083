// Stand-in for the maker's vivo ad library (com.kukool.vivounit): the ids that VivoUnit keeps.
package com.kukool.vivounit.vivoad;

public class AdConfig {
	public static String appId;
	public static String bannerPosId;
	public static String splashPosId;
	public static String interstitialPosId;
	public static String videoPosId;
	public static String nativePosId;
}
