package com.vivo.ad.video.player;

/**
 * What a player tells of its video.
 */
public interface VideoPlayCallback {
    void onVideoPrepared();

    void onVideoProgress();

    void onVideoStart();

    void onVideoCompletion();

    /**
     * msg is the exception's message when opening fails, and empty for errors the player reports.
     */
    void onVideoError(int what, int extra, String msg);
}
