/*
 * A rounded blue text button that reports where a finger was lifted, in raw screen pixels, to the
 * one listener set through setOnAWClickListener; setting a new listener replaces the old one.
 */
package com.vivo.ad.video.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The ad's button; a press tells the listener the point touched on the screen.
 */
public class AdButtonView extends TextView {

    public interface OnAWClickListener {
        void onClick(int x, int y);
    }

    private OnAWClickListener listener;

    public AdButtonView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12f);
        background.setColor(0xFF2196F3);
        setBackground(background);
        setText("查看详情");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setOnAWClickListener(OnAWClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP reports, so each press reports once; super.onTouchEvent is never called,
        // so ordinary click listeners set on this view don't fire.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onClick((int) event.getRawX(), (int) event.getRawY());
        }
        // Returning true while enabled also consumes ACTION_DOWN, which the view needs in order to
        // receive the later ACTION_UP; a disabled view consumes nothing.
        return isEnabled();
    }
}
