/*
 * Builds a full-screen ad video player. It creates a TextureVideoView, falling back to
 * MediaPlayerView, and overlays an ad label, a volume button, a countdown and close button, and an
 * action button. It implements VideoPlayCallback, turning each playback event into a numbered
 * Message on a main-looper Handler, so control updates and listener calls run on the UI thread in
 * posting order. A 100 ms progress runnable updates the remaining time, and a one-second countdown
 * also runs when the video is reported as cached. The close, back, completion and error paths
 * report to VideoPlayerListener. A close-confirm dialog and a reward-continue dialog disable the
 * controls while they are shown.
 */
package com.vivo.ad.video.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.video.config.ColorConstant;
import com.vivo.mobilead.listener.RewardDialogListener;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewIdGenerator;

import java.util.Timer;

/**
 * 视频播放view
 */
public class VideoPlayerView extends RelativeLayout implements VideoPlayCallback {

    /**
     * Chosen in initViews. The overlay controls are added as its children so that they sit on top
     * of the video.
     */
    BaseVideoView videoView;
    ContinueDialogView dialogView;
    AdButtonView adButtonView;
    VolumeControlView volumeView;
    CloseButtonView closeView;
    VideoPlayerListener listener;

    /**
     * Video duration in milliseconds, read in onVideoPrepared. It stays 0 until then.
     */
    int duration;
    boolean videoCompleted = false;

    /**
     * While true, a second close-confirm dialog or a reward dialog cannot open. The continue
     * button resets it.
     */
    boolean closeDialogShown = false;
    private boolean videoInCache = true;

    /**
     * Read from SettingsManager once per instance, falling back to 80 and 5 when no value is
     * stored.
     */
    int playPercentCloseBtn = SettingsManager.getInstance().getInt("KEY_PLAYPERCENTCLOSEBTN", 80);
    int videoLoadCloseBtn = SettingsManager.getInstance().getInt("KEY_VIDEOLOADCLOSEBTN", 5);
    boolean rewardDialogShown = false;
    boolean closeRequested = false;
    private TextView adLabel;
    private boolean closeEnabled = false;

    /**
     * Seconds left on the cached-video countdown. Message 1 sets it and message 8 counts it down.
     */
    volatile int countdown = 0;

    /**
     * Set by an error whose extra is 99. It stops the progress runnable, and back and close then
     * go to onErrorClickClose.
     */
    private boolean fatalError = false;
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Once a fatal error is flagged, the runnable stops rescheduling itself.
            if (fatalError) {
                return;
            }
            int currentPosition = videoView.getCurrentPosition();
            if (currentPosition > 0) {
                updateRemainingTime(currentPosition);
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.arg1 = currentPosition;
                msg.obj = duration;
                handler.sendMessage(msg);
            }
            // This is reposted even when the position is 0, so polling continues until completion,
            // an error or a close removes the callbacks.
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Integer division shows whole seconds. For example, a duration of 30000 ms with 12500 ms
     * played leaves 17500 ms, shown as 17.
     */
    final void updateRemainingTime(int playedTime) {
        int remainingTime = duration - playedTime;
        closeView.setVideoLength(remainingTime / 1000);
    }

    private int closeButtonSize;
    private int dialogWidth;
    private int dialogHeight;
    private Timer timer;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化常量
        initDimensions();
        // 初始化UI
        initViews();
    }

    /**
     * 初始化尺寸常量
     */
    private void initDimensions() {
        closeButtonSize = DensityUtils.dp2px(getContext(), 33);
        dialogWidth = DensityUtils.dp2px(getContext(), 320);
        dialogHeight = DensityUtils.dp2px(getContext(), 165);
        this.timer = new Timer();
    }

    /**
     * 初始化所有子视图
     */
    private void initViews() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setBackgroundColor(Color.BLACK);

        // 创建视频播放view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                this.videoView = new TextureVideoView(getContext().getApplicationContext());
            } catch (Exception e) {
                videoView = new MediaPlayerView(getContext().getApplicationContext());
            }
        } else {
            this.videoView = new MediaPlayerView(getContext().getApplicationContext());
        }
        // The callback is registered before any source is set, so every playback event reaches
        // this view.
        this.videoView.setVideoPlayCallBack(this);
        this.videoView.setLayoutParams(params);
        this.videoView.setId(ViewIdGenerator.generateViewId());
        addView(this.videoView);

        // 创建上方小标签
        int margin = DensityUtils.dp2pxRounded(getContext(), 15);
        adLabel = new TextView(getContext());
        adLabel.setTextColor(ColorConstant.getColor("#FFFFFF"));
        adLabel.setTextSize(16f);
        adLabel.setText("广告");
        adLabel.setGravity(Gravity.CENTER);
        adLabel.setPadding(0, DensityUtils.dp2px(getContext(), 4), 0, DensityUtils.dp2px(getContext(), 8));
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        labelParams.setMargins(margin, margin, 0, 0);
        adLabel.setLayoutParams(labelParams);
        adLabel.setVisibility(View.GONE);
        // The label is hidden until showControls, which runs when playback starts (message 1).
        videoView.addView(adLabel);

        // 创建音量控制view
        RelativeLayout.LayoutParams volumeParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        this.volumeView = new VolumeControlView(getContext());
        this.volumeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The volume button acts only after the reward dialog has been shown. It then
                // sends message 3, which pauses playback.
                if (!rewardDialogShown) {
                    return;
                }
                handler.sendEmptyMessage(3);
            }
        });
        this.volumeView.setId(ViewIdGenerator.generateViewId());
        volumeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        volumeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        volumeParams.setMargins(margin, 0, 0, margin);
        this.volumeView.setLayoutParams(volumeParams);
        this.volumeView.setVisibility(View.GONE);
        videoView.addView(this.volumeView);

        // 创建倒计时view
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.closeView = new CloseButtonView(getContext());
        this.closeView.setId(ViewIdGenerator.generateViewId());
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, margin, margin, 0);
        this.closeView.setLayoutParams(closeParams);
        this.closeView.setVisibility(View.GONE);
        // The countdown is visible but the close button stays hidden until showCloseButton runs,
        // which happens on completion, on error, or right away when closing is enabled.
        this.closeView.setShowCloseButton(false);
        this.closeView.setOnCloseClickListener(new CloseButtonView.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                handleCloseRequest();
            }

        });
        videoView.addView(this.closeView);

        this.adButtonView = new AdButtonView(getContext());
        this.adButtonView.setId(ViewIdGenerator.generateViewId());
        RelativeLayout.LayoutParams adButtonParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 100), DensityUtils.dp2px(getContext(), 36));
        adButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adButtonParams.setMargins(0, 0, margin, margin);
        this.adButtonView.setLayoutParams(adButtonParams);
        this.adButtonView.setVisibility(View.GONE);
        this.adButtonView.setOnAWClickListener(new AdButtonView.OnAWClickListener() {
            @Override
            public void onClick(int x, int y) {
                if (listener != null) {
                    listener.onADBtnClick(x, y);
                }
            }
        });
        this.videoView.addView(this.adButtonView);
    }

    public void showRewardContinueDialog(String continueText, final RewardDialogListener adClickListener) {
        // Only one dialog can show at a time, so the method returns if either dialog is already
        // shown.
        if (this.closeDialogShown) {
            return;
        }
        if (rewardDialogShown) {
            return;
        }

        // The controls are disabled while the dialog is up, and neither button of this dialog
        // enables them again.
        closeView.setEnabled(false);
        volumeView.setEnabled(false);
        adButtonView.setEnabled(false);

        dialogView = new ContinueDialogView(getContext());
        final RelativeLayout.LayoutParams params = new LayoutParams(dialogWidth, dialogHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.dialogView.setText("视频观看完成是否继续");
        this.dialogView.setCloseButtonText("关闭视频");
        this.dialogView.setContinueButtonTextColor("#75E48E");
        this.dialogView.setContinueButtonText(continueText);

        this.dialogView.setCloseButtonClickListener(new ContinueDialogView.OnCloseButtonClickListener() {
            @Override
            public void onCloseButtonClick() {
                if (adClickListener != null) {
                    adClickListener.onCloseClick();
                }
                // Each button informs the caller's listener first, then removes the dialog.
                removeView(dialogView);
            }
        });

        this.dialogView.setContinueButtonClickListener(new ContinueDialogView.OnContinueButtonClickListener() {
            @Override
            public void onContinueButtonClick() {
                if (adClickListener != null) {
                    adClickListener.onContinueClick();
                }
                removeView(dialogView);

            }
        });
        addView(dialogView, params);
        rewardDialogShown = true;
    }

    /**
     * The cache countdown (message 8) is enabled only when cacheState equals "videoInCache". A
     * null cacheState throws.
     */
    public void setVideoConfig(String videoPath, String cacheState, boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
        this.videoInCache = cacheState.equals("videoInCache");
        setVideoSource(videoPath);
    }

    public boolean isRewardDialogShown() {
        return rewardDialogShown;
    }

    public void handleBackPress() {
        // After a fatal error, back closes through onErrorClickClose. Otherwise it closes only
        // when closing is enabled, and back does nothing in any other case.
        if (fatalError && listener != null) {
            listener.onErrorClickClose();
            return;
        }
        if (this.closeEnabled) {
            Message msg = this.handler.obtainMessage();
            msg.what = 5;
            // arg1 estimates the played time in milliseconds. For example, a duration of 30000
            // with 12 seconds left on the countdown gives 18000.
            msg.arg1 = this.duration - (this.closeView.getCurrentLength() * 1000);
            handler.sendMessage(msg);
        }
    }

    public void handleCloseRequest() {
        if (fatalError && listener != null) {
            listener.onErrorClickClose();
            return;
        }
        if (this.closeEnabled) {
            Message msg = this.handler.obtainMessage();
            msg.what = 5;
            msg.arg1 = this.duration - (this.closeView.getCurrentLength() * 1000);
            handler.sendMessage(msg);
            return;
        }

        // When closing is not allowed, message 3 pauses the video and the confirm dialog asks the
        // user. Presses while that dialog is open are ignored.
        if (closeDialogShown) {
            return;
        }

        this.handler.sendEmptyMessage(3);
        showCloseConfirmDialog();
    }

    @Override
    public void onVideoPrepared() {
        VADLog.d("MediaPlayer", "MediaPlayer onVideoPrepared: ");
        Message msg = this.handler.obtainMessage();
        msg.what = 0;
        // The duration is captured here, before message 0 starts playback, so later progress and
        // close arithmetic can use it.
        this.duration = this.videoView.getDuration();
        msg.arg1 = this.videoView.getCurrentPosition();
        this.handler.sendMessage(msg);
    }

    @Override
    public void onVideoProgress() {
        if (this.handler != null) {
            // Posting once is enough, because the runnable keeps reposting itself every 100 ms.
            this.handler.post(this.progressRunnable);
        }
    }

    @Override
    public void onVideoStart() {
        VADLog.d("MediaPlayer", "MediaPlayer onVideoStart: ");
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void onVideoCompletion() {
        VADLog.d("MediaPlayer", "MediaPlayer onVideoCompletion: ");
        // Polling stops before message 6 is queued, so no progress update follows completion.
        this.handler.removeCallbacks(this.progressRunnable);
        this.handler.sendEmptyMessage(6);
    }

    @Override
    public void onVideoError(int what, int extra, String msg) {
        VADLog.d("MediaPlayer", "MediaPlayer onError: what=" + what + ", extra=" + extra + ", msg=" + msg);
        this.handler.removeCallbacks(this.progressRunnable);
        Message msg2 = this.handler.obtainMessage();
        msg2.what = 7;
        msg2.obj = what + ":" + extra + ":" + msg;
        // Only an extra of 99 sets fatalError. Other errors still pause playback and show the
        // close button through message 7.
        if (extra == 99) {
            this.fatalError = true;
        }
        this.handler.sendMessage(msg2);
    }

    @SuppressLint({"HandlerLeak"})
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 prepared, 1 started, 3 and 4 pause, 5 close with the played
            // milliseconds in arg1, 6 completed, 7 error text in obj, 8 countdown tick, and 9
            // close after finishing.
            switch (msg.what) {
                case 0: {
                    //set bg
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                    videoView.start();
                    break;
                }
                case 1: {
                    showControls();

                    if (videoInCache) {
                        // Whole seconds remaining. For example, a duration of 30000 ms at position
                        // 2500 ms gives 30 - 2 = 28, and the first tick follows one second later.
                        countdown = (videoView.getDuration() / 1000) - (videoView.getCurrentPosition() / 1000);
                        handler.sendEmptyMessageDelayed(8, 1000);
                    }
                    if (listener != null) {
                        listener.onStart(videoView.getCurrentPosition());
                    }
                    break;
                }
                case 3: {
                    videoView.pause();
                    break;
                }
                case 4: {
                    videoView.pause();
                    break;
                }
                case 5: {
                    // Polling is stopped and the player freed before the listener learns the close
                    // position.
                    handler.removeCallbacks(progressRunnable);
                    videoView.release();
                    if (listener != null) {
                        listener.onClose(msg.arg1);
                    }
                    break;
                }
                case 6: {
                    if (listener != null) {
                        listener.onCompletion(duration);
                    }
                    showCloseButton();
                    break;
                }
                case 7: {
                    videoView.pause();
                    if (listener != null) {
                        listener.onError(String.valueOf(msg.obj));
                    }
                    // An error makes the close control visible and usable even if playback never
                    // started and showControls never ran.
                    closeView.setVisibility(View.VISIBLE);
                    showCloseButton();
                    break;
                }
                case 8: {
                    // The countdown stops at 0, so a start value of 3 shows 3, 2 and 1 and then
                    // ends without rescheduling.
                    if (countdown <= 0) {
                        break;
                    }
                    closeView.setVideoLength(countdown);
                    countdown--;
                    handler.sendEmptyMessageDelayed(8, 1000);
                    break;
                }
                case 9: {
                    if (listener != null) {
                        listener.onCloseWhenFinish();
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends the same close message as handleCloseRequest, with the played-time estimate in arg1.
     */
    final void sendCloseMessage() {
        Message message = handler.obtainMessage();
        message.what = 5;
        message.arg1 = this.duration - this.closeView.getCurrentLength() * 1000;
        handler.sendMessage(message);
    }

    /**
     * Asks the handler to call onCloseWhenFinish on the UI thread.
     */
    final void sendCompleteMessage() {
        Message message = handler.obtainMessage();
        message.what = 9;
        this.handler.sendMessage(message);
    }

    /**
     * 显示广告相关控件
     */
    final void showControls() {
        adLabel.setVisibility(View.VISIBLE);
        volumeView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        adButtonView.setVisibility(View.VISIBLE);
        // When closing is enabled, the close button appears as soon as playback starts. Otherwise
        // it waits for completion or an error.
        if (closeEnabled) {
            showCloseButton();
        }
    }

    public VolumeControlView getCtrlVolView() {
        return volumeView;
    }

    public BaseVideoView getVideoView() {
        return videoView;
    }

    public CloseButtonView getmCloseView() {
        return closeView;
    }

    public BaseVideoView getmVideoView() {
        return videoView;
    }

    public void showCloseConfirmDialog() {
        if (closeDialogShown) {
            return;
        }
        if (rewardDialogShown) {
            return;
        }

        closeView.setEnabled(false);
        volumeView.setEnabled(false);
        adButtonView.setEnabled(false);
        // closeRequested stays true while the confirm dialog is open, and the continue button
        // clears it.
        closeRequested = true;

        dialogView = new ContinueDialogView(getContext());
        final RelativeLayout.LayoutParams params = new LayoutParams(dialogWidth, dialogHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        dialogView.setText("现在关闭视频将无法获得奖励，确定关闭？");
        dialogView.setCloseButtonText("关闭视频");
        dialogView.setContinueButtonText("继续观看");

        dialogView.setCloseButtonClickListener(new ContinueDialogView.OnCloseButtonClickListener() {
            @Override
            public void onCloseButtonClick() {
                removeView(dialogView);
                // Confirming the close removes the dialog and closes through message 5, reporting
                // the estimated played time.
                sendCloseMessage();
            }
        });

        dialogView.setContinueButtonClickListener(new ContinueDialogView.OnContinueButtonClickListener() {
            @Override
            public void onContinueButtonClick() {
                removeView(dialogView);

                // Continuing clears both flags, re-enables the controls and restarts the video
                // that message 3 paused.
                closeDialogShown = false;
                closeRequested = false;
                closeView.setEnabled(true);
                volumeView.setEnabled(true);
                adButtonView.setEnabled(true);
                videoView.start();
            }
        });
        addView(dialogView, params);
        closeDialogShown = true;
    }

    public void sendPauseMessage() {
        this.handler.sendEmptyMessage(4);
    }

    public void sendShowEndMessage() {
        this.handler.sendEmptyMessage(3);
    }

    public void showCloseButton() {
        closeView.setShowCloseButton(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is cancelled when the view leaves its window.
        timer.cancel();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change such as rotation, the video view refits its surface to the
        // new parent size.
        videoView.refreshLayout();
    }

    public void setADBtnViewText(String text) {
        this.adButtonView.setText(text);
    }

    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.listener = videoPlayerListener;
    }

    public void setVideoSource(String cacheInSDPath) {
        try {
            // A null or empty path is reported, and the close button shown, only when a listener
            // is set. Without one the method just returns.
            if (cacheInSDPath == null || cacheInSDPath.equals("")) {
                if (this.listener != null) {
                    this.listener.onError("video url null");
                    this.closeView.setVisibility(View.VISIBLE);
                    showCloseButton();
                    return;
                }
                return;
            }
            // start() is called right after the path is set. Before preparation it only records
            // the request, and the player applies it once prepared.
            videoView.setVideoPath(cacheInSDPath);
            videoView.start();
        } catch (Exception e1) {
            if (listener != null) {
                listener.onError(String.format("setVideoPath,error:%s", e1.getMessage()));
                closeView.setVisibility(View.VISIBLE);
                showCloseButton();
            }
        }
    }

    /**
     * All of these except onADBtnClick and the onError calls in setVideoSource arrive through the
     * main-looper handler. The position values are in milliseconds: onClose gets the estimated
     * played time, and onCompletion gets the full duration.
     */
    public interface VideoPlayerListener {
        void onError(String message);

        void onStart(int position);

        void onCompletion(int position);

        void onADBtnClick(int x, int y);

        void onCloseWhenFinish();

        void onErrorClickClose();

        void onClose(int position);
    }

}
