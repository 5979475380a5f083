/*
 * Forwards the lifecycle of the SurfaceView inside MediaPlayerView to that view. A new surface
 * opens the player. A size change may apply a pending seek and start playback. Destroying the
 * surface releases the player and marks it to be reopened by resume().
 */
package com.vivo.ad.video.player;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

class MediaPlayerSurfaceCallback implements SurfaceHolder.Callback {

    private final MediaPlayerView playerView;

    MediaPlayerSurfaceCallback(MediaPlayerView view) {
        playerView = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        playerView.surfaceHolder = holder;
        playerView.openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        playerView.surfaceWidth = w;
        playerView.surfaceHeight = h;
        // Playback starts here only when start was already requested (targetState 3) and the
        // surface exactly matches the video size, for example a 1280x720 video on a 1280x720
        // surface.
        boolean isValidState = playerView.targetState == 3;
        boolean hasValidSize = playerView.videoWidth == w && playerView.videoHeight == h;

        if (playerView.mediaPlayer != null && isValidState && hasValidSize) {
            if (playerView.pendingSeek != 0) {
                playerView.seekTo(playerView.pendingSeek);
            }
            playerView.start();
        }

        // The background change is posted to the main looper so the SurfaceView is only touched on
        // the UI thread, and only while a player still exists.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerView.mediaPlayer != null) {
                    playerView.surfaceView.setBackgroundColor(Color.TRANSPARENT);
                }

            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        playerView.surfaceHolder = null;
        // Setting needsResume makes the next resume() call openVideo again, because releasePlayer
        // below drops the player that was bound to this surface.
        playerView.needsResume = true;
        playerView.releasePlayer(true);
    }
}
