/*
 * Ties a MediaPlayer's life to both the TextureView's surface and the current URI: a player is
 * built only once both exist, so setVideoPath and onSurfaceTextureAvailable each try to open it,
 * and whichever comes second succeeds. Preparation is asynchronous. onPrepared seeks to any saved
 * position, fits the texture to the video and notifies the callback, but playback begins only on a
 * start call made after that. When the surface is destroyed the position is saved and the player
 * released, and resume rebuilds it.
 */
package com.vivo.ad.video.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

/**
 * Plays the video with MediaPlayer through a TextureView, with the same states and callbacks as
 * MediaPlayerView: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 7 completed.
 * The player exists only while the texture's surface exists.
 */
public class TextureVideoView extends BaseVideoView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri videoUri;
    private VideoPlayCallback playCallback;
    private int playState = 0;
    private int targetState = 0;
    /**
     * Milliseconds to seek to after the next prepare; pause and surface loss save it, and
     * setVideoPath resets it to 0.
     */
    private int pausedPosition;

    public TextureVideoView(Context context) {
        super(context, null, 0);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textureView, params);
    }

    private void openVideo() {
        if (videoUri == null || surface == null) {
            return;
        }
        // Any earlier player is released first, so at most one MediaPlayer is held at a time.
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(getContext(), videoUri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            playState = 1;
        } catch (Exception e) {
            playState = -1;
            targetState = -1;
            if (playCallback != null) {
                playCallback.onVideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, e.getMessage());
            }
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = 0;
        }
    }

    private boolean isInPlaybackState() {
        // Only states 2, 3, 4 and 7 count, that is, after preparing has finished; only then may
        // the player be asked to start, pause or report position and size.
        return mediaPlayer != null && playState != -1 && playState != 0 && playState != 1;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        playState = 2;
        // Position 0 needs no seek, since playback starts at the beginning.
        if (pausedPosition > 0) {
            mp.seekTo(pausedPosition);
        }
        refreshLayout();
        if (playCallback != null) {
            playCallback.onVideoPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playState = 7;
        targetState = 7;
        if (playCallback != null) {
            playCallback.onVideoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playState = -1;
        targetState = -1;
        if (playCallback != null) {
            playCallback.onVideoError(what, extra, "");
        }
        // Returning true marks the error handled, so MediaPlayer doesn't go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        refreshLayout();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Position is read only from a prepared player; otherwise the earlier saved value stays.
        if (isInPlaybackState()) {
            pausedPosition = mediaPlayer.getCurrentPosition();
        }
        releasePlayer();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            // The callbacks fire on each change into playing, for example from prepared, paused or
            // completed, but not when start is called again while already playing.
            if (playCallback != null && playState != 3) {
                playCallback.onVideoStart();
                playCallback.onVideoProgress();
            }
            playState = 3;
        }
        targetState = 3;
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            pausedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            playState = 4;
        }
        targetState = 4;
    }

    /** After the surface was lost the video is opened again, and it goes on from where it paused. */
    @Override
    public void resume() {
        // The player is null after surface loss or release; openVideo still waits for a surface,
        // and start does nothing until the new player has prepared.
        if (mediaPlayer == null) {
            openVideo();
        }
        start();
    }

    @Override
    public void release() {
        releasePlayer();
    }

    /** Fits the texture to the video's aspect ratio inside this view. */
    @Override
    public void refreshLayout() {
        if (!isInPlaybackState() || mediaPlayer.getVideoWidth() == 0 || mediaPlayer.getVideoHeight() == 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float videoRatio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
        int width = getWidth();
        int height = getHeight();
        // Letterboxing: a view wider than the video keeps its height and narrows the width,
        // otherwise the width is kept; for example, a 1080x1920 view and a 1280x720 video (ratio
        // 1.78) give 1080x607.
        if ((float) width / height > videoRatio) {
            width = (int) (height * videoRatio);
        } else {
            height = (int) (width / videoRatio);
        }
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        // New params are set only when the size changes, because setLayoutParams requests a new
        // layout.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            textureView.setLayoutParams(params);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Before preparing finishes, position and duration both read as 0.
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVideoPath(String videoPath) {
        videoUri = Uri.parse(videoPath);
        // A new path plays from the beginning, not from the previous video's saved position.
        pausedPosition = 0;
        openVideo();
        requestLayout();
    }

    @Override
    public void setVideoPlayCallBack(VideoPlayCallback callback) {
        this.playCallback = callback;
    }
}
