/*
 * Abstract RelativeLayout that fixes what every player offers: loading a path, starting, pausing,
 * resuming, releasing, fitting the video to the view, and reading position and duration;
 * TextureVideoView is the implementation shown, and it reports to the VideoPlayCallback set here.
 */
package com.vivo.ad.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A player view: the video with the overlay controls as its children.
 */
public abstract class BaseVideoView extends RelativeLayout {

    BaseVideoView videoView;

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void release();

    public abstract void refreshLayout();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void setVideoPath(String videoPath);

    public abstract void setVideoPlayCallBack(VideoPlayCallback callback);
}
