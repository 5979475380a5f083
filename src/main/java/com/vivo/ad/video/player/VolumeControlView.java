/*
 * A small round volume button: a translucent black oval with a 2 px white outline and a 9 sp white
 * label, made clickable so it takes presses even before any click listener is attached.
 */
package com.vivo.ad.video.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The clickable volume control, a round button.
 */
public class VolumeControlView extends TextView {

    public VolumeControlView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x99000000);
        background.setStroke(2, Color.WHITE);
        setBackground(background);
        setText("音量");
        setTextSize(9f);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
