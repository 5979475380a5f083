// Stand-in for the maker's vivo ad library (com.kukool.vivounit): the reward video's state, and
// the listener that the vivo video ad reports to. A played ad is used up, so the next preload
// loads anew.
package com.kukool.vivounit.vivoad;

import com.vivo.ad.video.VideoAD;

public class VideoAdUtil implements VideoAD.Listener {
	public boolean hasLoaded = false;
	public VideoAD videoAD;
	public VideoAD videoAdResponse;
	public VideoAD playingVideoAD;
	public boolean videoCompleted = false;
	public BaseVideoCallback preloadCallback;
	public BaseVideoCallback playCallback;

	@Override
	public void onAdLoad(VideoAD response) {
		hasLoaded = true;
		videoAdResponse = response;
		if (preloadCallback != null) {
			preloadCallback.onPreloadVideoCallback();
		}
	}

	@Override
	public void onVideoClose(boolean completed) {
		hasLoaded = false;
		videoAdResponse = null;
		playingVideoAD = null;
		videoCompleted = completed;
		if (playCallback == null) {
			return;
		}
		if (completed) {
			playCallback.onRewardVideoCompleted();
		} else {
			playCallback.onRewardVideoCloseForced();
		}
	}
}
