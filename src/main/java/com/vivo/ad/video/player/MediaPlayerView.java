/*
 * Plays a video URI with android.media.MediaPlayer, drawing into a child SurfaceView and showing a
 * centred ProgressBar while the video prepares or buffers. Playback starts only once both a URI
 * (from setVideoPath) and a surface (from surfaceCreated) exist. openVideo then prepares the
 * player asynchronously, and the listeners advance playState and report to the VideoPlayCallback.
 * playState records what the player has reached, and targetState records what the caller asked
 * for. Because of this split, start, pause and seekTo calls made before preparation are remembered
 * and applied later by onPrepared or surfaceChanged. MediaPlayerSurfaceCallback reads and writes
 * the package-private fields directly.
 */
package com.vivo.ad.video.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.mobilead.util.VADLog;

public class MediaPlayerView extends BaseVideoView {


    /**
     * 播放器
     */
    MediaPlayer mediaPlayer;
    /**
     * SurfaceHolder
     */
    SurfaceHolder surfaceHolder;
    /**
     * SurfaceView
     */
    SurfaceView surfaceView;

    /**
     * 视频宽
     */
    int videoWidth;
    /**
     * 视频高
     */
    int videoHeight;
    /**
     * surface宽
     */
    int surfaceWidth;
    /**
     * surface高
     */
    int surfaceHeight;
    /**
     * 暂停时间
     */
    private int pausedPosition;
    /**
     * 是否需要重新加载视频资源
     */
    boolean needsResume;
    /**
     * 上下文
     */
    private Context appContext;
    /**
     * 播放uri
     */
    private Uri videoUri;
    /**
     * loading
     */
    private View loadingView;
    /**
     * 播放状态
     */
    int playState = 0;


    /**
     * Receives prepared, start, progress, completion and error events. Every use is null-checked,
     * so the view also works with no callback set.
     */
    VideoPlayCallback playCallback;


    public MediaPlayerView(Context context) {
        this(context, null);
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context.getApplicationContext();
        initSurface(context);
    }

    /**
     * 重新设置播放画面的宽高
     */
    private void adjustVideoSize(int videoWidth, int videoHeight) {


        // The ratio comes from the video's own size held in the fields, while the parameters carry
        // the parent's size. Resizing is needed only when the video's shape disagrees with the
        // screen orientation, such as a wide video on a portrait screen.
        float videoRatio = (float) this.videoWidth / this.videoHeight;
        boolean needSetSize = videoRatio > 1 && appContext.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ||
                (videoRatio < 1 && appContext.getResources()
                        .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        if (needSetSize) {
            // Example: a 1920x1080 video (ratio 1.78) in a 1080x1920 portrait parent gives
            // screenRatio 0.5625. That is smaller, so the height becomes 1080 / 1.78, about 607,
            // and the surface is 1080x607. Without a mismatch the surface simply takes the
            // parent's full size.
            float screenRatio = (float) videoWidth / videoHeight;
            if (videoRatio > screenRatio) {
                videoHeight = (int) (videoWidth / videoRatio);
            } else {
                videoWidth = (int) (videoHeight * videoRatio);
            }
        }

        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        // New layout params are applied only when the size really differs, so repeated refreshes
        // do not keep requesting layout passes.
        if (params.width != videoWidth || params.height != videoHeight) {
            params.width = videoWidth;
            params.height = videoHeight;
            surfaceView.setLayoutParams(params);

            requestLayout();
        }

    }

    /**
     * 释放播放器
     */
    void releasePlayer(boolean clearTargetState) {
        // The listeners are detached before reset and release so that no late callback runs
        // against the dropped player. Nothing happens when there is no player. Passing false keeps
        // targetState, so a reopened player still honours an earlier start or pause.
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();

            mediaPlayer = null;
            playState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            // Gives up the audio focus that openVideo requested, using the same null listener.
            audioManager.abandonAudioFocus(null);
        }
    }

    private void initLoadingView() {
        loadingView = new ProgressBar(appContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(layoutParams);
        loadingView.setVisibility(View.GONE);
        addView(loadingView);
    }

    final void openVideo() {
        // Both a URI and a surface are required, so whichever of setVideoPath and surfaceCreated
        // comes second performs the real open.
        if (videoUri == null || surfaceHolder == null) {
            return;
        }

        // Any previous player is dropped, but targetState is kept so that a start requested
        // earlier survives the reopen.
        releasePlayer(false);

        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            this.mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.setOnInfoListener(onInfoListener);
            mediaPlayer.setDataSource(appContext, videoUri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once. onPreparedListener later moves playState from 1 to 2.
            mediaPlayer.prepareAsync();
            playState = 1;
            showLoadingView();
        } catch (Exception e) {
            e.printStackTrace();
            playState = -1;
            targetState = -1;
            if (playCallback != null) {
                playCallback.onVideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, e.getMessage());
            }
            onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        }
    }

    private void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isInPlaybackState() {
        // Returns true only after onPrepared has run (playState 2 or later, including paused and
        // completed). This keeps start, pause, seek and position queries away from a player that
        // is absent, still preparing or failed.
        return mediaPlayer != null && playState != -1 && playState != 0 && playState != 1;
    }

    /**
     * OnInfoListener
     */
    MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            switch (what) {

                case MediaPlayer.MEDIA_INFO_BUFFERING_START: {   //相应缓冲字段为开始缓冲
                    showLoadingView();
                    break;
                }

                case MediaPlayer.MEDIA_INFO_BUFFERING_END: { //相应缓冲字段为缓冲结束
                    MediaPlayerView.this.hideLoadingView();
                    break;
                }
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: { //相应监听视频开始渲染
                    MediaPlayerView.this.hideLoadingView();
                    break;
                }

            }
            // Returning false reports the info as not handled, leaving MediaPlayer's default
            // behaviour in place.
            return false;
        }
    };


    /**
     * 调整SurfaceView画面宽高
     */
    final void adjustToParentSize() {

        // Without a known video size there is no ratio to fit against, so the surface keeps its
        // current layout.
        if (this.videoWidth == 0 || this.videoHeight == 0) {
            return;
        }

        View view = (View) this.getParent();
        if (view != null) {
            adjustVideoSize(view.getWidth(), view.getHeight());
        }
    }

    /**
     * 隐藏loading view
     */
    final void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The surface background is cleared as well, so the first rendered frames are not covered.
        this.surfaceView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view reacts only when the width changed and the height stayed the same, for example
        // 1080x1920 becoming 720x1920. It refits the surface, then posts a reseek and a restart to
        // the main looper.
        if (h == oldh && w != oldw) {
            refreshLayout();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A started player seeks to where it is now, and any other state seeks to the
                    // position saved by pause. seekTo defers the seek when the player is not yet
                    // prepared.
                    seekTo(playState == 3 ? getCurrentPosition() : pausedPosition);
                    if (targetState == 3) {
                        start();
                    }
                }
            });
        }
    }

    /**
     * 准备完成 主要调用mediaplayer的start
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            playState = 2;
            if (playCallback != null) {
                playCallback.onVideoPrepared();
            }
            // Start here only when the size is known and start was requested. Otherwise start is
            // left to the surface callbacks.
            if (videoWidth != 0 && videoHeight != 0) {
                if (targetState == 3) {
                    start();
                }


                // refreshLayout takes effect now because playState 2 satisfies isInPlaybackState.
                refreshLayout();
            }
        }
    };

    /**
     * 播放完成回调
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Both states become 7. isInPlaybackState still holds, so a later start can replay the
            // video.
            playState = 7;
            targetState = 7;
            if (playCallback != null) {
                playCallback.onVideoCompletion();
            }
        }
    };

    /**
     * 播放出错回调
     */
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            playState = -1;
            targetState = -1;
            if (playCallback != null) {
                playCallback.onVideoError(what, extra, "");
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        }
    };

    /**
     * 视频尺寸变化回调
     */
    MediaPlayer.OnVideoSizeChangedListener onVideoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // setFixedSize makes the surface buffer match the video. The layout is then refitted
            // to the parent, and this step is skipped while either dimension is still 0.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                surfaceHolder.setFixedSize(videoWidth, videoHeight);
                adjustToParentSize();
            }

        }
    };

    /**
     * surfaceview生命周期回调
     */
    SurfaceHolder.Callback surfaceCallback = new MediaPlayerSurfaceCallback(this);

    /**
     * Uses the same codes as playState: 3 after start, 4 after pause, 7 on completion, -1 on
     * error, and 0 after a clearing release. For playState itself, 0 means no player, 1 preparing
     * and 2 prepared.
     */
    int targetState = 0;


    @Override
    public void start() {
        // onVideoStart and onVideoProgress fire only on the transition into the started state, so
        // repeated start calls do not post extra progress polls. targetState is always set to 3,
        // so a start made before preparation is applied later.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            if (playCallback != null) {
                if (playState != 3) {
                    playCallback.onVideoStart();
                    playCallback.onVideoProgress();
                }
            }
            playState = 3;
        }
        targetState = 3;
    }

    /**
     * 调整到 pendingSeek
     */
    public void seekTo(int pendingSeek) {
        // Before preparation the position is held in pendingSeek until surfaceChanged applies it.
        // A seek that reaches the player clears it.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(pendingSeek);
            this.pendingSeek = 0;
        } else {
            this.pendingSeek = pendingSeek;
        }
    }

    /**
     * 等待获取资源
     */
    int pendingSeek;

    /**
     * 初始化surface
     */
    protected void initSurface(Context context) {
        // Setup is skipped in the layout editor. Video and surface sizes start at 0, so no fitting
        // happens until onVideoSizeChanged reports real sizes.
        if (!isInEditMode()) {
            setBackgroundColor(Color.BLACK);
            videoHeight = videoWidth = 0;
            surfaceView = new SurfaceView(context);
            surfaceView.setZOrderMediaOverlay(true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(layoutParams);
            addView(surfaceView);

            surfaceView.getHolder().addCallback(surfaceCallback);
            // Older platform versions need the push-buffers type for MediaPlayer output. Newer
            // ones set it automatically.
            surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            playState = 0;
            targetState = 0;

            initLoadingView();
        }
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            VADLog.v("", "PAUSE  mCurrentPosition: " + getCurrentPosition());
            // The saved position lets resume and onSizeChanged seek back to where playback was
            // paused.
            pausedPosition = getCurrentPosition();
            mediaPlayer.pause();
            playState = 4;
        }
        targetState = 4;
    }

    @Override
    public void resume() {
        // Because we lost the surface, we need to reopen the video.
        if (needsResume) {
            // The reopened player is still preparing, so the seekTo below is stored in
            // pendingSeek. The start() call at the end then records targetState 3 for when
            // preparation completes.
            openVideo();
            VADLog.v("MeidaPlayerView", "RESUME  mCurrentPosition: " + pausedPosition);
            seekTo(pausedPosition);
        }
        if (videoView != null) {
            videoView.refreshLayout();
        }
        start();
    }

    @Override
    public void release() {
        // Passing false keeps targetState, unlike releasePlayer(true) when the surface is
        // destroyed.
        releasePlayer(false);
    }

    /**
     * 刷新画面 surfaceview
     */
    @Override
    public void refreshLayout() {
        if (isInPlaybackState()) {
            adjustToParentSize();
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 before preparation and after an error. Callers such as the progress poller
        // treat 0 as having nothing to report.
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVideoPath(String videoPath) {
        videoUri = Uri.parse(videoPath);
        // The pending seek is cleared so that a position meant for the previous video is not
        // applied to the new one.
        pendingSeek = 0;
        openVideo();
        requestLayout();
        invalidate();

    }

    @Override
    public void setVideoPlayCallBack(VideoPlayCallback callback) {
        this.playCallback = callback;
    }
}
