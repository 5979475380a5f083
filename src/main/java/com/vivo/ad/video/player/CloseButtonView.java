/*
 * A translucent black pill laid out in a row: a text showing the seconds given to setVideoLength,
 * then a close text that stays hidden until setShowCloseButton(true). The number is only stored
 * and shown; the caller counts it down and can read it back through getCurrentLength.
 */
package com.vivo.ad.video.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The seconds left of the video and, once shown, the close button.
 */
public class CloseButtonView extends LinearLayout {

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    private final TextView lengthView;
    private final TextView closeButton;
    /**
     * Last value passed to setVideoLength; 0 before any call.
     */
    private int currentLength;

    public CloseButtonView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(40f);
        background.setColor(0x99000000);
        setBackground(background);
        setPadding(24, 8, 24, 8);
        lengthView = new TextView(context);
        lengthView.setTextColor(Color.WHITE);
        addView(lengthView);
        closeButton = new TextView(context);
        closeButton.setText("  |  关闭");
        closeButton.setTextColor(Color.WHITE);
        // GONE rather than INVISIBLE, so the pill shrinks to fit just the seconds until the button
        // is shown.
        closeButton.setVisibility(GONE);
        addView(closeButton);
    }

    public void setVideoLength(int seconds) {
        currentLength = seconds;
        lengthView.setText(seconds + "s");
    }

    public int getCurrentLength() {
        return currentLength;
    }

    public void setShowCloseButton(boolean show) {
        closeButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnCloseClickListener(final OnCloseClickListener listener) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the whole container's enabled state, not the close text's, so disabling
                // this view blocks closing while the button stays visible.
                if (isEnabled()) {
                    listener.onCloseClick();
                }
            }
        });
    }
}
